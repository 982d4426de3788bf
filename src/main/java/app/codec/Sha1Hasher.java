/*
 * Returns the raw 20-byte SHA-1 digest of data; a missing algorithm is rethrown as an unchecked
 * RuntimeException.
 */
package app.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha1Hasher {
    public static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
