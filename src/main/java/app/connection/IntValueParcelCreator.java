package app.connection;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.common.internal.zzal;

/**
 * Reads a zzal from a parcel. Only field 1 is used, as an int.
 */
public final class IntValueParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = ParcelReader.validateHeader(parcel);
        // Stays 0 if field 1 never appears.
        int j = 0;
        do {
            if (parcel.dataPosition() < i) {
                int k = ParcelReader.readHeader(parcel);
                // Every field other than 1 is skipped, so extra fields do not stop the read.
                if (ParcelReader.getFieldId(k) != 1) {
                    ParcelReader.skipField(parcel, k);
                    continue;
                }
                j = ParcelReader.readInt(parcel, k);
                continue;
            }
            // Runs once the position reaches the end given by the header.
            ParcelReader.ensureAtEnd(parcel, i);
            return new zzal(j);
        } while (true);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzal[i];
    }
}
