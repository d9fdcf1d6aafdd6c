/*
 * Turns any text into a fixed 40-digit hex key.
 */
package util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** A stable key for a text: its SHA-1 in hex. */
public class HashUtils {
    public static String hash(String text) {
        try {
            // String.valueOf turns a null text into the word null, so both give one key; %040x
            // pads with leading zeros.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            return String.format("%040x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
