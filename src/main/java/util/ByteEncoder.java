/*
 * Encodes bytes as one Base64 line; NO_WRAP omits the line breaks.
 */
package util;

import android.util.Base64;

/** Bytes as Base64 text, for the upload body. */
public class ByteEncoder {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
