package com.dorvinix.printerlib.util;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ByteArrayUtils {
    private static final Charset GBK = Charset.forName("GBK");

    /**
     * a followed by b; a null side counts as empty (both null gives null).
     */
    public static byte[] twoToOne(byte[] a, byte[] b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        byte[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    public static byte[] twoToOne(byte[] a, byte b) {
        return twoToOne(a, new byte[]{b});
    }

    // 打印机中文字库为GBK
    public static byte[] stringToByte(String text) {
        return text.getBytes(GBK);
    }

    /**
     * Splits data into chunks of at most size bytes.
     */
    public static List<byte[]> fen(byte[] data, int size) {
        List<byte[]> list = new ArrayList<byte[]>();
        for (int i = 0; i < data.length; i += size) {
            list.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + size)));
        }
        return list;
    }

    public static byte[] arraycopy(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        System.arraycopy(src, srcPos, dest, destPos, length);
        return dest;
    }

    /**
     * src[from..to], both ends included; null for an empty range.
     */
    public static byte[] getByteArray(byte[] src, int from, int to) {
        if (to < from) {
            return null;
        }
        return Arrays.copyOfRange(src, from, to + 1);
    }
}
