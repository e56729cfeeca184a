/*
 * Turns bytes into lowercase hex, two characters each.
 */
package com.zalvarel.Job365.util;

/**
 * 字节数组转十六进制字符串
 */
public class HexDump {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHex(byte[] data) {
        char[] buf = new char[data.length * 2];
        int i = 0;
        for (byte b : data) {
            // The mask after the unsigned shift keeps four bits, so negative bytes still index
            // correctly: byte 0xA5 becomes "a5".
            buf[i++] = HEX_DIGITS[(b >>> 4) & 0x0f];
            buf[i++] = HEX_DIGITS[b & 0x0f];
        }
        return new String(buf);
    }
}
