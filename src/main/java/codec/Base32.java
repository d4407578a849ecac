/*
 * Encodes bytes to Base32 text and decodes it back, using a caller-supplied 33-character alphabet
 * whose last character is the padding sign. encode splits the input into 5-byte blocks and turns
 * each into eight 5-bit indexes; encodedPadCount tells it how many trailing characters carry no
 * data. decode reverses this for each 8-character block, and decodedByteCount turns the count of
 * missing characters back into a byte count. The padding and lower-case flags are fixed per
 * instance, and lowerCase affects only encode.
 */
package codec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Base32 {

    /**
     * Both alphabets hold 32 symbols at indexes 0–31, followed by '=' at index 32.
     */
    public static final String standardAlphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567=";
    public static final String hexAlphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUV=";

    private String alphabet;
    private boolean usePadding;
    private boolean lowerCase;

    public Base32(String alphabetPaddingChar, boolean usePad, boolean toLowerCase) {
        alphabet = alphabetPaddingChar;
        usePadding = usePad;
        lowerCase = toLowerCase;
    }

    /**
     * Maps the number of missing characters in an 8-character block to the number of bytes it
     * carries. Counts 2, 5, 7 and 8 cannot occur in valid input, so they give -1, which makes
     * decode return null.
     */
    private static int decodedByteCount(int paddedByteCount) {
        switch (paddedByteCount) {
            case 0:
                return 5;
            case 1:
                return 4;
            case 3:
                return 3;
            case 4:
                return 2;
            case 6:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Inverse of decodedByteCount: for 1 to 5 real bytes in the final block, it gives how many of
     * the eight output characters are padding.
     */
    private static int encodedPadCount(int unpaddedByteCount) {
        switch (unpaddedByteCount) {
            case 1:
                return 6;
            case 2:
                return 4;
            case 3:
                return 3;
            case 4:
                return 1;
            case 5:
                return 0;
            default:
                return -1;
        }
    }

    public String encode(byte[] bytesToEncode) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Rounds up to whole blocks, so 6 bytes give 2 blocks, and an empty array gives no blocks
        // and an empty string.
        int numBlocks = (bytesToEncode.length + 5 - 1) / 5;
        for (int i = 0; i < numBlocks; ++i) {
            short unencoded[] = new short[5];
            int unpaddedByteCount = 5;
            for (int j = 0; j < 5; ++j) {
                if (i * 5 + j < bytesToEncode.length) {
                    // Masking with 0xff turns signed bytes into 0–255, so the shifts below see no
                    // sign bits; bytes past the end of the input become zero.
                    unencoded[j] = (short) (bytesToEncode[i * 5 + j] & 0xff);
                } else {
                    --unpaddedByteCount;
                    unencoded[j] = 0;
                }
            }
            int encodedPadCount = encodedPadCount(unpaddedByteCount);
            int encoded[] = new int[8];

            // Each output takes the next 5 bits of the 40-bit block, so every index is 0–31 and
            // never reaches the padding sign.
            encoded[0] = (byte) ((unencoded[0] >> 3) & 0x1f);
            encoded[1] = (byte) (((unencoded[0] & 7) << 2) | ((unencoded[1] >> 6) & 3));
            encoded[2] = (byte) ((unencoded[1] >> 1) & 0x1f);
            encoded[3] = (byte) (((unencoded[1] & 1) << 4) | ((unencoded[2] >> 4) & 0xf));
            encoded[4] = (byte) (((unencoded[2] & 0xf) << 1) | (1 & (unencoded[3] >> 7)));
            encoded[5] = (byte) ((unencoded[3] >> 2) & 0x1f);
            encoded[6] = (byte) (((unencoded[3] & 3) << 3) | (7 & (unencoded[4] >> 5)));
            encoded[7] = (byte) (unencoded[4] & 0x1f);

            // Example with the standard alphabet: the single byte 0xFF gives indexes 31 and 28
            // with six pads, so "74" is written, then "======" if padding is on.
            for (int j = 0; j < 8 - encodedPadCount; ++j) {
                char c = alphabet.charAt(encoded[j]);
                if (lowerCase) {
                    c = Character.toLowerCase(c);
                }
                os.write(c);
            }
            if (usePadding) {
                for (int j = 8 - encodedPadCount; j < 8; ++j) {
                    os.write('=');
                }
            }
        }
        return new String(os.toByteArray());
    }

    public byte[] decode(String encoded) {
        DataOutputStream output;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        byte[] bytes = encoded.getBytes();
        for (byte b : bytes) {
            char c = (char) b;
            // Whitespace is dropped and letters are uppercased, so lower-case encoded text still
            // decodes against an upper-case alphabet.
            if (!Character.isWhitespace(c)) {
                bos.write((byte) Character.toUpperCase(c));
            }
        }

        if (usePadding) {
            // When padding is required, input whose length is not a multiple of 8 is rejected with
            // null; otherwise '=' is appended up to the next multiple of 8.
            if (bos.size() % 8 != 0) {
                return null;
            }
        } else {
            while (bos.size() % 8 != 0) {
                bos.write((byte) '=');
            }
        }

        byte[] paddedEncodedBytes = bos.toByteArray();
        bos.reset();
        output = new DataOutputStream(bos);
        int blocks = paddedEncodedBytes.length / 8;

        for (int i = 0; i < blocks; ++i) {
            short decoded[] = new short[8];
            int outBlock[] = new int[5];
            int encodedPadCount = 8;
            // Reading stops at the first '=', so any characters after it in the block are ignored
            // and their decoded values stay zero.
            for (int j = 0; j < 8; ++j) {
                char c = (char) paddedEncodedBytes[i * 8 + j];
                if (c == '=') {
                    break;
                }
                // A character that is not in the alphabet yields -1 and aborts the whole decode
                // with null.
                decoded[j] = (short) alphabet.indexOf(paddedEncodedBytes[i * 8 + j]);
                if (decoded[j] < 0) {
                    return null;
                }
                --encodedPadCount;
            }

            int decodedByteCount = decodedByteCount(encodedPadCount);
            if (decodedByteCount < 0) {
                return null;
            }

            // Rebuilds five bytes from the eight 5-bit values; bits above the low 8 are cut off
            // when written. Tracing "74======": 31<<3 | 28>>2 = 255, and six pads give one byte,
            // 0xFF.
            outBlock[0] = (decoded[0] << 3) | (decoded[1] >> 2);
            outBlock[1] = (decoded[3] >> 4) | ((decoded[1] & 3) << 6) | (decoded[2] << 1);
            outBlock[2] = ((decoded[4] >> 1) & 0xf) | ((decoded[3] & 0xf) << 4);
            outBlock[3] = (decoded[6] >> 3) | (decoded[5] << 2) | (decoded[4] << 7);
            outBlock[4] = decoded[7] | ((decoded[6] & 7) << 5);

            for (int j = 0; j < decodedByteCount; ++j) {
                try {
                    output.writeByte((byte) (outBlock[j] & 0xff));
                } catch (IOException ignored) {
                    break;
                }
            }
        }

        return bos.toByteArray();
    }

}
