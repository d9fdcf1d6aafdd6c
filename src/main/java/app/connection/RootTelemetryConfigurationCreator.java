package app.connection;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

/**
 * Reads a RootTelemetryConfiguration from a parcel of id-tagged fields. Field ids 1 to 5 map, in
 * order, to the five constructor arguments.
 */
public final class RootTelemetryConfigurationCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end marks where this object's fields stop. The loop reads field headers until the parcel
        // position reaches it.
        int end = ParcelReader.validateHeader(parcel);
        // A field that is absent from the parcel keeps its default here: false for the flags and 0
        // for the numbers.
        boolean secondFlag = false;
        boolean firstFlag = false;
        int version = 0;
        int secondNumber = 0;
        int firstNumber = 0;
        do {
            if (parcel.dataPosition() < end) {
                int header = ParcelReader.readHeader(parcel);
                switch (ParcelReader.getFieldId(header)) {
                    // Unknown field ids are skipped, so a parcel with extra fields still reads.
                    default:
                        ParcelReader.skipField(parcel, header);
                        break;

                    case 1: // '\001'
                        version = ParcelReader.readInt(parcel, header);
                        break;

                    case 2: // '\002'
                        firstFlag = ParcelReader.readBoolean(parcel, header);
                        break;

                    case 3: // '\003'
                        secondFlag = ParcelReader.readBoolean(parcel, header);
                        break;

                    case 4: // '\004'
                        firstNumber = ParcelReader.readInt(parcel, header);
                        break;

                    case 5: // '\005'
                        secondNumber = ParcelReader.readInt(parcel, header);
                        break;
                }
                continue;
            }
            // The end check runs once the position reaches end, before the object is built.
            ParcelReader.ensureAtEnd(parcel, end);
            return new RootTelemetryConfiguration(version, firstFlag, secondFlag, firstNumber, secondNumber);
        } while (true);
    }

    @Override
    public final Object[] newArray(int i) {
        return new RootTelemetryConfiguration[i];
    }
}
