/*
 * Converts between hex text, byte arrays and big-endian integers, and renders bytes as a hex dump.
 * hexStringWithSpaceToByteArray strips spaces and passes the rest to hexStringToByteArray. Both
 * printBytes overloads share one formatter that writes 16 bytes per row, followed by a character
 * column built by toPrintableChar.
 */
package com.rennorex.communication.communication.aes;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class DataTypeConverter {
    private final static char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    public static byte[] hexStringWithSpaceToByteArray(String encoded) {
        if (encoded == null) {
            return null;
        }
        // Every space is removed, so "a5 0f" and "a50f" give the same two bytes.
        String code2 = encoded.replaceAll(" ","");
        return hexStringToByteArray(code2);
    }
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        // Two hex digits make one byte; with an odd length, the last charAt(i + 1) throws
        // StringIndexOutOfBoundsException.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // The high digit is shifted into the top nibble and the low digit added: "A5" gives
            // 10*16+5 = 165, stored as byte -91.
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    public static String byteArrayToHexString(byte[] data) {
        char[] hexChars = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes 255 and prints as "FF"
            // instead of indexing past HEX_ARRAY.
            int val = data[i] & 0xFF;
            hexChars[i * 2] = HEX_ARRAY[val >>> 4];
            hexChars[i * 2 + 1] = HEX_ARRAY[val & 0x0F];
        }
        return new String(hexChars);
    }

    public static String printBytes(byte[] data) {
        return printBytes(data, 0, data.length);
    }

    public static String printBytes(byte[] data, int offset, int length) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);

        // n full 16-byte rows and l leftover bytes: 37 bytes give 2 rows and 5 leftovers.
        int n = length / 16;
        int l = length % 16;
        for (int i = 0; i < n; i++) {
            // Each byte goes through %02X, which prints a negative byte as its unsigned two-digit
            // value, for example -1 as FF.
            ps.printf("%02X %02X %02X %02X %02X %02X %02X %02X %02X %02X %02X %02X %02X %02X %02X %02X %c%c%c%c%c%c%c%c%c%c%c%c%c%c%c%c\n",
                    data[offset + i * 16 + 0], data[offset + i * 16 + 1], data[offset + i * 16 + 2], data[offset + i * 16 + 3], data[offset + i * 16 + 4], data[offset + i * 16 + 5], data[offset + i * 16 + 6], data[offset + i * 16 + 7],
                    data[offset + i * 16 + 8], data[offset + i * 16 + 9], data[offset + i * 16 + 10], data[offset + i * 16 + 11], data[offset + i * 16 + 12], data[offset + i * 16 + 13], data[offset + i * 16 + 14], data[offset + i * 16 + 15],
                    toPrintableChar(data[offset + i * 16 + 0]), toPrintableChar(data[offset + i * 16 + 1]), toPrintableChar(data[offset + i * 16 + 2]), toPrintableChar(data[offset + i * 16 + 3]),
                    toPrintableChar(data[offset + i * 16 + 4]), toPrintableChar(data[offset + i * 16 + 5]), toPrintableChar(data[offset + i * 16 + 6]), toPrintableChar(data[offset + i * 16 + 7]),
                    toPrintableChar(data[offset + i * 16 + 8]), toPrintableChar(data[offset + i * 16 + 9]), toPrintableChar(data[offset + i * 16 + 10]), toPrintableChar(data[offset + i * 16 + 11]),
                    toPrintableChar(data[offset + i * 16 + 12]), toPrintableChar(data[offset + i * 16 + 13]), toPrintableChar(data[offset + i * 16 + 14]), toPrintableChar(data[offset + i * 16 + 15]));
        }
        for (int i = 0; i < l; ++i) {
            ps.printf("%02X ", data[offset + n * 16 + i]);
        }
        // Pads the partial row with three spaces per missing cell so its character column lines
        // up. The 0 < l test skips padding when the length is a multiple of 16. The partial row
        // gets no trailing newline.
        for (int i = 0; 0 < l && i < 16 - l; ++i) {
            ps.printf("%s", "   ");
        }
        for (int i = 0; i < l; ++i) {
            ps.printf("%c", toPrintableChar(data[offset + n * 16 + i]));
        }
        return baos.toString();
    }

    public static byte[] intToByteArray(int value) {
        byte[] b = new byte[4];
        // The most significant byte comes first: 0x01020304 gives {1, 2, 3, 4}.
        b[0] = (byte) (value >>> 24);
        b[1] = (byte) (value >>> 16);
        b[2] = (byte) (value >>> 8);
        b[3] = (byte) (value);
        return b;
    }

    public static byte[] shortToByteArray(short value) {
        byte[] b = new byte[2];
        b[0] = (byte) (value >>> 8);
        b[1] = (byte) (value);
        return b;
    }

    private static char toPrintableChar(byte b) {
        // Only 0x21 to 0x7E print as themselves; space, control bytes and negative bytes all show
        // as '.'.
        if (b > 0x20 && b < 0x7f) {
            return (char)b;
        } else {
            return '.';
        }
    }
}
