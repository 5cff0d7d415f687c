/*
 * Holds six flags, each one bit of a printer status byte, filled by
 * PrinterStatusParser.parseStatus.
 */
package com.dorvinix.printerlib;

/**
 * One status byte decoded by PrinterStatusParser.parseStatus.
 */
public class PrinterStatusInfo {
    public boolean isCoverOpen;
    public boolean isPaperDeplenish;
    public boolean isKnifeError;
    public boolean isPrinting;
    public boolean isHadPrinterError;
    public boolean isOverHeat;
}
