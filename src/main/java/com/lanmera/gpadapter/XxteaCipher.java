/*
 * Encrypts and decrypts bytes with a 16-byte key over little-endian 32-bit words. encrypt
 * zero-pads to whole words, adds a word holding the original length and mixes all words in rounds;
 * decrypt undoes the rounds and uses that word to trim the output. Both return null on invalid
 * arguments.
 */
package com.lanmera.gpadapter;

public class XxteaCipher {
    public static byte[] encrypt(byte[] data, int length, byte[] secretKey) {
        if (data == null || data.length <= 0 || length <= 0 || secretKey == null || secretKey.length != 16) {
            return null;
        } else {
            // data rounded up to whole words, plus one extra word that carries the original length
            int n = (3 + length & -4) + 4;
            // For length 5: (3+5)&-4 is 8, plus 4 gives 12 bytes, that is two data words and the
            // length word.
            byte[] filledData = new byte[n];
            System.arraycopy(data, 0, filledData, 0, length);

            for(int i = length; i < n; ++i) {
                filledData[i] = 0;
            }

            int[] v = toIntArray(filledData, 0, filledData.length);
            int[] secr = toIntArray(secretKey, 0, secretKey.length);
            n >>>= 2;
            v[n - 1] = length;
            int z = v[n - 1];
            int y = v[0];
            // Fewer rounds for longer input: 3 words give 6 + 17 = 23 rounds, and 53 or more words
            // give 6.
            int q = 6 + 52 / n;
            --n;

            int i;
            if (n > 0) {
                int sum = 0;
                while (q-- > 0) {
                    sum += -1640531527;
                    // e selects which key words are mixed in this round, from bits 2 and 3 of the
                    // running sum.
                    int e = sum >>> 2 & 3;

                    // Each word is updated from its already-updated left neighbour z and its
                    // not-yet-updated right neighbour y, so this order is part of the cipher; the
                    // last word wraps round to the updated v[0].
                    for(i = 0; i < n; ++i) {
                        y = v[i + 1];
                        z = ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (y ^ sum) + (z ^ secr[i & 3 ^ e])) + v[i];
                        v[i] = z;
                    }

                    y = v[0];
                    z = v[n] + ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (y ^ sum) + (secr[i & 3 ^ e] ^ z));
                    v[n] = z;
                }
            } else {
                for(i = 0; i < 4; ++i) {
                    y = (-1640531527 ^ secr[i]) + (((y & 65535) << 16 | (y & -65536) >>> 16) ^ -1640531527);
                }

                v[0] = y;
            }

            return toByteArray(v, v.length << 2);
        }
    }

    public static byte[] decrypt(byte[] data, int length, byte[] secretKey) {
        if (data == null || data.length <= 0 || length <= 0 || secretKey == null || secretKey.length != 16) {
            return null;
        } else if ((length & 3) != 0) {
            return null;
        } else {
            int[] v = toIntArray(data, 0, length);
            int[] secr = toIntArray(secretKey, 0, secretKey.length);
            int n = length >>> 2;
            int y = v[0];
            int z;
            int q = 6 + 52 / n;

            int i;
            if (n - 1 > 0) {
                // sum starts at q times the round constant, wrapping modulo 2^32, and steps back
                // one constant per round; the constant is odd, so sum first reaches zero after
                // exactly q rounds.
                for(int sum = q * -1640531527; 0 != sum; sum += 1640531527) {
                    int e = sum >>> 2 & 3;

                    // Words are restored last to first, each from its still-encrypted left
                    // neighbour and its already-restored right one, mirroring encrypt.
                    for(i = n - 1; i > 0; --i) {
                        z = v[i - 1];
                        int tmp = (y ^ sum) + (z ^ secr[i & 3 ^ e]) ^ (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4);
                        y = v[i] - tmp;
                        v[i] = y;
                    }

                    z = v[n - 1];
                    i = (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (y ^ sum) + (z ^ secr[i & 3 ^ e]);
                    y = v[0] - i;
                    v[0] = y;
                }
            } else {
                for(i = 3; i >= 0; --i) {
                    int tmp = y - (secr[i] ^ -1640531527);
                    y = ((tmp & -65536) >>> 16 | (tmp & 65535) << 16) ^ 0x79b99e37;
                }

                v[0] = y;
            }

            // The last word is the original byte count and must fit in the words before it, at
            // most 8 for three words; otherwise the data did not decrypt to encrypt's format and
            // null is returned.
            int m = v[n - 1];
            if (m < 0 || m > (n - 1) << 2) {
                return null;
            }

            return toByteArray(v, m);
        }
    }

    /**
     * Packs bytes little-endian: byte i goes to bits 8*(i%4) of word i/4, zero-filling a partial
     * last word, so bytes 01 02 03 04 05 give 0x04030201 and 0x00000005.
     */
    private static int[] toIntArray(byte[] b, int offset, int length) {
        if (b == null) {
            return null;
        } else if (offset < 0) {
            return null;
        } else if (length <= 0) {
            return null;
        } else if (offset + length > b.length) {
            return null;
        } else {
            int[] vector = new int[(3 + length & -4) >>> 2];

            for(int i = 0; i < length; ++i) {
                vector[i >>> 2] |= (255 & b[i + offset]) << ((i & 3) << 3);
            }

            return vector;
        }
    }

    /**
     * Unpacks words little-endian into exactly length bytes, cutting off extra words and
     * zero-filling bytes beyond them.
     */
    private static byte[] toByteArray(int[] values, int length) {
        int len = values.length << 2;
        byte[] ret = new byte[length];
        if (len > length) {
            len = length;
        }

        int index;
        for(index = 0; index < len; ++index) {
            ret[index] = (byte)(256 + (values[index >>> 2] >>> ((byte)((index & 3) << 3))));
        }

        for(index = len; index < length; ++index) {
            ret[index] = 0;
        }

        return ret;
    }
}
