/*
 * Builds short printer command byte arrays, each a fixed two-byte prefix followed by parameter
 * bytes, which the HTML renderer concatenates into one print stream. Parameters wider than a byte
 * are split into a low byte followed by a high byte.
 */
package com.dorvinix.printerlib.html;

import com.dorvinix.printerlib.util.ByteArrayUtils;

public class EscPosCommands {

    public static byte[] formFeed(){
        byte[]cmd = {0x0C};
        return cmd;
    }

    public static byte[] setPageLength(float length) {
        // Length is multiplied by 6, truncated, then cast to a single byte, so results above 255
        // wrap around; 10.5 gives 63.
        int value =  (int) (length * 6);
        byte[] cmd ={0x1B, 0x43, (byte)value};
        return cmd;
    }

    public static byte[] setPrintMode(int mode) {
        byte[] cmd = {0x1B, 0x21, (byte)mode};
        return cmd;
    }

    public static byte[] printBarcode(int type, byte[] code) {
        byte[] cmd = {0x1d, 0x6b, (byte) type};
        cmd = ByteArrayUtils.twoToOne(cmd, code);
        return ByteArrayUtils.twoToOne(cmd, (byte) 0);
    }

    public static byte[] setCharSize(int size) {
        byte[] cmd ={0x1d, 0x21, (byte)size};
        return cmd;
    }

    public static byte[] setAlignment(int align) {
        byte[] cmd = {0x1B, 0x61, (byte) align};
        return cmd;
    }


    public static byte[] setPrintWidth(int width) {
        // Low byte is the remainder and high byte the quotient by 256; a width of 600 gives nL 88
        // and nH 2.
        int nL = width % 256;
        int nH = width / 256;
        byte[] cmd = {0x1d, 0x57, (byte) nL, (byte) nH};
        return cmd;
    }

    public static byte[] setHorizontalPosition(int columnNo) {
        int nL = columnNo % 256;
        int nH = columnNo / 256;
        byte[] cmds = {0x1B, 0x5C, (byte) nL, (byte) nH};
        return cmds;
    }
}
