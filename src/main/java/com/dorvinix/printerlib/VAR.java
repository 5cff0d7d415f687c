package com.dorvinix.printerlib;

/**
 * Shared enums. The order of PrinterType is the printer's type code: 0 to 2 name the first three,
 * and codes 4 and 5 both mean the fourth.
 */
public class VAR {
    public enum PrinterType {
        PT_THERMAL, PT_DOT9, PT_DOT24, PT_OTHER
    }

    public enum TransType {
        TRANS_WIFI, TRANS_BT, TRANS_USB
    }
}
