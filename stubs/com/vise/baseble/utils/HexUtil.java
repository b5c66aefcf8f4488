// Stand-in for the band's BLE library (com.vise.baseble), written from the app's calls.
package com.vise.baseble.utils;

/**
 * Hex helpers.
 */
public class HexUtil {
    /** Upper-case hex of the bytes, no separators: {0x02, 0x1f} gives "021F". */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(toHex(b & 0xFF));
        }
        return sb.toString();
    }

    /** Hex text to int: "2710" gives 10000. */
    public static int parseHex(String hex) {
        return Integer.parseInt(hex, 16);
    }

    /** Two-digit upper-case hex: 10 gives "0A". */
    public static String toHex(int value) {
        return String.format("%02X", value);
    }
}
