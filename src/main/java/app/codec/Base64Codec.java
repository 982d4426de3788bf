/*
 * Converts between raw bytes and standard Base64 text using a shared 64-entry alphabet. encode
 * reads the input three bytes at a time and writes four characters for each group. It adds a
 * newline after every 76 characters of payload, and '=' padding when one or two bytes are left
 * over. decode first scans backwards from size, dropping trailing whitespace and counting trailing
 * '=' characters. It then maps each remaining non-whitespace character to a 6-bit value and
 * rebuilds the bytes group by group. The methods share no state beyond the alphabet, which the
 * static initializer fills once.
 */
package app.codec;

import java.io.UnsupportedEncodingException;

public final class Base64Codec {
    /**
     * encode indexes this by a 6-bit value from 0 to 63; decode never reads it and maps characters
     * by their numeric ranges instead.
     */
    public static final byte[] alphabet;

    /**
     * Decodes the whole array; a null array throws NullPointerException when data.length is read.
     */
    public static byte[] decode(byte[] data) {
        return decode(data, data.length);
    }

    public static byte[] decode(byte[] data, int size) {
        // Upper bound on the decoded length, since four input characters give at most three bytes;
        // input shorter than four bytes always decodes to an empty array.
        int outSize = size / 4 * 3;
        if (outSize == 0) {
            return new byte[0];
        } else {
            byte[] output = new byte[outSize];
            // Counts trailing '=' characters; after decoding, this count decides whether one or
            // two extra bytes come from the last partial group.
            int nPayload = 0;

            // Walk back from the end, skipping whitespace and counting '=' padding.
            while (true) {
                // Reached when the input holds only whitespace and padding; the result is then
                // empty.
                if (size <= 0) {
                    return new byte[0];
                }

                // Steps back over '=' characters. A whitespace character ends this loop so the
                // outer loop can step past it, which lets padding and whitespace mix at the end of
                // the input.
                while(size > 0 && data[size - 1] != 10 && data[size - 1] != 13 && data[size - 1] != 32 && data[size - 1] != 9) {
                    // The first trailing character that is neither whitespace nor '=' ends the
                    // scan; size now excludes the padding and trailing whitespace, and decoding of
                    // data[0..size) begins.
                    if (data[size - 1] != 61) {
                        // Sextets collect in the low bits of saved while older bits shift out of
                        // the top; only the low 24 bits are ever read, so it needs no reset
                        // between groups.
                        int saved = 0;
                        // Counts the characters accepted so far, so that nBits24 % 4 gives the
                        // position within the current four-character group.
                        int nBits24 = 0;
                        int index = 0;

                        for(int pos = 0; pos < size; ++pos) {
                            if (data[pos] != 10 && data[pos] != 13 && data[pos] != 32 && data[pos] != 9) {
                                byte sextet;
                                // The ranges map 'A'..'Z' to 0..25, 'a'..'z' to 26..51 and
                                // '0'..'9' to 52..61; '+' maps to 62 and '/' to 63.
                                if (data[pos] >= 65 && data[pos] <= 90) {
                                    sextet = (byte)(data[pos] - 65);
                                } else if (data[pos] >= 97 && data[pos] <= 122) {
                                    sextet = (byte)(data[pos] - 97 + 26);
                                } else if (data[pos] >= 48 && data[pos] <= 57) {
                                    sextet = (byte)(data[pos] - 48 + 52);
                                } else if (data[pos] == 43) {
                                    sextet = 62;
                                } else {
                                    if (data[pos] != 47) {
                                        // Any other character, including an '=' that is not part
                                        // of the trailing padding, makes the whole call return
                                        // null rather than a partial result.
                                        return null;
                                    }

                                    sextet = 63;
                                }

                                saved = saved << 6 | sextet;
                                // At the fourth character of a group, the low 24 bits of saved
                                // hold the whole group; bits 16..23, 8..15 and 0..7 become the
                                // three output bytes.
                                if (nBits24 % 4 == 3) {
                                    output[index++] = (byte)((saved & 16711680) >> 16);
                                    output[index++] = (byte)((saved & '\uff00') >> 8);
                                    output[index++] = (byte)(saved & 255);
                                }

                                ++nBits24;
                            }
                        }

                        // Leftover characters become bytes only when padding was counted; shifting
                        // by 6 bits per '=' aligns them as if the group were full. Example "TQ==":
                        // T=19 and Q=16 give saved = 1232, the shift by 12 makes 5046272, and bits
                        // 16..23 yield the single byte 77.
                        if (nPayload > 0) {
                            saved <<= 6 * nPayload;
                            output[index++] = (byte)((saved & 16711680) >> 16);
                            // One '=' means three characters were left, which is 18 bits and
                            // carries two bytes; two '=' leave 12 bits, which carry only one byte.
                            if (nPayload == 1) {
                                output[index++] = (byte)((saved & '\uff00') >> 8);
                            }
                        }

                        // output was sized for the worst case, so the result is trimmed to the
                        // bytes actually written.
                        byte[] result = new byte[index];
                        System.arraycopy(output, 0, result, 0, index);
                        return result;
                    }

                    ++nPayload;
                    --size;
                }

                // Steps past a trailing whitespace character; if the inner loop ran out of input,
                // size drops below zero here and the check at the loop's top returns an empty
                // array.
                --size;
            }
        }
    }

    /**
     * The produced bytes are read with the named charset; an unknown charset name makes the String
     * constructor throw UnsupportedEncodingException.
     */
    public static String encode(byte[] data, String charset) throws UnsupportedEncodingException {
        // Buffer sizing: one slot for each estimated character, one for each line break, and three
        // extra slots. For 57 input bytes that gives 76 characters and 1 line, so 80 slots, of
        // which 77 are used.
        int sextetCount = data.length * 4 / 3;
        int lineCount = sextetCount / 76;
        byte[] output = new byte[sextetCount + (lineCount + 3)];
        int charIndex = 0;
        int lineCounter = 0;
        // Length of the prefix made only of whole three-byte groups; the one or two bytes left
        // over are handled after the loop.
        int bytesCount = data.length - data.length % 3;

        int nBits24;
        for(nBits24 = 0; nBits24 < bytesCount; nBits24 += 3) {
            // Each group of 24 bits splits into four 6-bit indexes; the & 255 masks stop negative
            // bytes from sign-extending into the shifts.
            output[charIndex++] = alphabet[(data[nBits24] & 255) >> 2];
            output[charIndex++] = alphabet[(data[nBits24] & 3) << 4 | (data[nBits24 + 1] & 255) >> 4];
            output[charIndex++] = alphabet[(data[nBits24 + 1] & 15) << 2 | (data[nBits24 + 2] & 255) >> 6];
            output[charIndex++] = alphabet[data[nBits24 + 2] & 63];
            // charIndex - lineCounter counts only payload characters, leaving out newlines already
            // written, so a break follows every 76 characters (19 groups). This check runs only
            // inside the group loop, so no break is written after the padded tail.
            if ((charIndex - lineCounter) % 76 == 0 && charIndex != 0) {
                output[charIndex++] = 10;
                ++lineCounter;
            }
        }

        // nBits24 is reused here to hold the number of input bytes left over.
        nBits24 = data.length % 3;
        // One leftover byte gives 8 bits, written as two characters, the second filled out with
        // zero bits, and then two '='. Example: the byte 77 gives indexes 19 and 16.
        if (nBits24 == 1) {
            output[charIndex++] = alphabet[(data[bytesCount] & 255) >> 2];
            output[charIndex++] = alphabet[(data[bytesCount] & 3) << 4];
            output[charIndex++] = 61;
            output[charIndex++] = 61;
        } else if (nBits24 == 2) {
            output[charIndex++] = alphabet[(data[bytesCount] & 255) >> 2];
            output[charIndex++] = alphabet[(data[bytesCount] & 3) << 4 | (data[bytesCount + 1] & 255) >> 4];
            output[charIndex++] = alphabet[(data[bytesCount + 1] & 15) << 2];
            output[charIndex++] = 61;
        }

        // Only the first charIndex bytes are converted, which drops the unused slack in the
        // buffer.
        return new String(output, 0, charIndex, charset);
    }

    static {
        // Order matters: position i holds the character written for the 6-bit value i.
        alphabet = new byte[]{65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};
    }
}
