/*
 * Converts between bytes and lowercase hexadecimal text in both directions, with each byte
 * becoming two characters, high nibble first. The static encodeHex and decodeHex do the work. The
 * instance methods from the encoder and decoder interfaces only adapt Strings, char arrays and
 * byte arrays to them. Decoding accepts either letter case, but encoding always emits lowercase.
 */
package com.syvitra.sass.api.othermd5.apache;

public class Hex implements BinaryDecoder, BinaryEncoder {
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static byte[] decodeHex(char[] data) throws DecoderException {
        int len = data.length;
        // An odd length would leave half a byte, so it is rejected before any output is allocated.
        if((len & 1) != 0) {
            throw new DecoderException("Odd number of characters.");
        } else {
            byte[] out = new byte[len >> 1];
            int i = 0;

            // two hex characters make one byte
            for(int j = 0; j < len; ++i) {
                // For "a5", the first digit 10 shifted left by four gives 160, and OR with the
                // second digit 5 gives 165, which is stored as byte -91.
                int f = toDigit(data[j], j) << 4;
                ++j;
                f |= toDigit(data[j], j);
                ++j;
                out[i] = (byte)(f & 255);
            }

            return out;
        }
    }

    protected static int toDigit(char ch, int index) throws DecoderException {
        int digit = Character.digit(ch, 16);
        if(digit == -1) {
            throw new DecoderException("Illegal hexadecimal charcter " + ch + " at index " + index);
        } else {
            return digit;
        }
    }

    public static char[] encodeHex(byte[] data) {
        int l = data.length;
        char[] out = new char[l << 1];
        int i = 0;

        for(int j = 0; i < l; ++i) {
            // Masking before the unsigned shift keeps sign bits out. Byte -1 gives 240 & -1 = 240,
            // which shifts to 15, so both characters are 'f'.
            out[j++] = HEX_DIGITS[(240 & data[i]) >>> 4];
            out[j++] = HEX_DIGITS[15 & data[i]];
        }

        return out;
    }

    @Override
    public byte[] decodeBytes(byte[] bytes) throws DecoderException {
        return decodeHex((new String(bytes)).toCharArray());
    }

    @Override
    public Object decode(Object objectToDecode) throws DecoderException {
        try {
            char[] chars = objectToDecode instanceof String?((String)objectToDecode).toCharArray():(char[])objectToDecode;
            return decodeHex(chars);
        } catch (ClassCastException e) {
            throw new DecoderException(e.getMessage());
        }
    }

    @Override
    public byte[] encodeBytes(byte[] bytes) {
        return (new String(encodeHex(bytes))).getBytes();
    }

    @Override
    public Object encode(Object objectToEncode) throws EncoderException {
        try {
            byte[] bytes = objectToEncode instanceof String?((String)objectToEncode).getBytes():(byte[])objectToEncode;
            return encodeHex(bytes);
        } catch (ClassCastException e) {
            throw new EncoderException(e.getMessage());
        }
    }
}
