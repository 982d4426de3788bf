/*
 * Computes an MD5 digest with the platform MessageDigest and turns bytes into two-digit hex, in
 * upper or lower case, with a separator after each byte.
 */
package app.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Hasher {
    public static String md5Hex(byte[] value, boolean upperCase) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(value);
            // With an empty separator the 16-byte digest becomes 32 hex characters.
            return toHex(messageDigest.digest(), "", upperCase);
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider is rethrown unchecked, so callers handle no checked
            // exception.
            throw new RuntimeException(e);
        }
    }

    public static String toHex(byte[] data, String separator, boolean upperCase) {
        StringBuilder builder = new StringBuilder();
        for(byte v : data) {
            // Masking to 0..255 makes a negative byte such as -1 print as "ff" instead of a
            // sign-extended value.
            int decimal = v & 255;
            String hexString = Integer.toHexString(decimal);
            hexString = upperCase ? hexString.toUpperCase() : hexString;
            // Pads a single digit, so 10 becomes "0a".
            if (hexString.length() == 1) {
                builder.append("0");
            }
            // The separator also follows the last byte; empty data yields "".
            builder.append(hexString).append(separator);
        }

        return builder.toString();
    }
}
