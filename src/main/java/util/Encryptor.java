/*
 * Derives one AES key from the KEY text and encrypts each upload with a fresh IV, returning IV and
 * cipher text as one array.
 */
package util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts an upload batch: AES-128/CBC, the random IV first, then the cipher text. */
public class Encryptor {
    public static final String KEY = "score-report-v1";

    public static SecretKeySpec key() throws Exception {
        // The first 16 bytes of the SHA-256 digest form a 128-bit key, the same on every call.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(KEY.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }

    public byte[] encrypt(String text) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // Example: 20 text bytes pad to 32, so the output is 48 bytes; a reader splits off the
        // first 16 as the IV.
        byte[] out = Arrays.copyOf(iv, iv.length + body.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return out;
    }
}
