/*
 * Holds numeric printer error codes as constants, together with one process-wide record of the
 * most recent error code and message. The record lives in static fields, so every RemotePrinter
 * and UsbPrinter shares it. Each write replaces whatever was stored before, and the getters return
 * the latest value without clearing it. Code and message are set separately, so one can change
 * while the other keeps an older value.
 */
package com.dorvinix.printerlib;

public final class PrinterErrors {
    /**
     * Each constant is named after its own decimal value, so the name adds nothing beyond the
     * number. They are listed in string order rather than numeric order, which is why CODE_2
     * follows CODE_16497.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_1028 = 1028;
    public static final int CODE_1029 = 1029;
    public static final int CODE_1030 = 1030;
    public static final int CODE_1031 = 1031;
    public static final int CODE_1032 = 1032;
    public static final int CODE_1033 = 1033;
    public static final int CODE_12289 = 12289;
    public static final int CODE_12290 = 12290;
    public static final int CODE_12291 = 12291;
    public static final int CODE_12292 = 12292;
    public static final int CODE_12293 = 12293;
    public static final int CODE_1281 = 1281;
    public static final int CODE_1282 = 1282;
    public static final int CODE_1283 = 1283;
    public static final int CODE_1284 = 1284;
    public static final int CODE_1285 = 1285;
    public static final int CODE_1793 = 1793;
    public static final int CODE_1794 = 1794;
    public static final int CODE_1795 = 1795;
    public static final int CODE_1796 = 1796;
    public static final int CODE_1797 = 1797;
    public static final int CODE_16385 = 16385;
    public static final int CODE_16386 = 16386;
    public static final int CODE_16387 = 16387;
    public static final int CODE_16449 = 16449;
    public static final int CODE_16465 = 16465;
    public static final int CODE_16466 = 16466;
    public static final int CODE_16467 = 16467;
    public static final int CODE_16468 = 16468;
    public static final int CODE_16497 = 16497;
    public static final int CODE_2 = 2;
    public static final int CODE_2049 = 2049;
    public static final int CODE_20513 = 20513;
    public static final int CODE_20514 = 20514;
    public static final int CODE_20515 = 20515;
    public static final int CODE_20529 = 20529;
    public static final int CODE_20545 = 20545;
    public static final int CODE_24577 = 24577;
    public static final int CODE_24578 = 24578;
    public static final int CODE_24579 = 24579;
    public static final int CODE_24580 = 24580;
    public static final int CODE_24581 = 24581;
    public static final int CODE_24582 = 24582;
    public static final int CODE_28737 = 28737;
    public static final int CODE_3 = 3;
    public static final int CODE_4097 = 4097;
    public static final int CODE_4098 = 4098;
    public static final int CODE_4099 = 4099;
    public static final int CODE_4100 = 4100;
    public static final int CODE_4101 = 4101;
    public static final int CODE_65534 = 65534;
    public static final int CODE_65535 = 65535;
    public static final int CODE_8193 = 8193;
    public static final int CODE_8194 = 8194;
    public static final int CODE_8195 = 8195;
    public static final int CODE_8196 = 8196;
    public static final int CODE_8197 = 8197;
    /**
     * Starts at 65535, the same value as CODE_65535, so getLastErrorCode reports that code until
     * setLastErrorCode is first called.
     */
    private static int lastErrorCode = 65535;
    /**
     * Starts as a generic unknown-error text. RemotePrinter.open overwrites it when the printer
     * type query fails, without touching the code.
     */
    private static String lastErrorMessage = "未知错误";

    public static String getLastErrorMessage() {
        return lastErrorMessage;
    }

    /**
     * Changes only the code, so setLastErrorMessage must be called as well if the message is to
     * match.
     */
    public static void setLastErrorCode(int code) {
        lastErrorCode = code;
    }

    public static void setLastErrorMessage(String message) {
        lastErrorMessage = message;
    }

    public static int getLastErrorCode() {
        return lastErrorCode;
    }
}
