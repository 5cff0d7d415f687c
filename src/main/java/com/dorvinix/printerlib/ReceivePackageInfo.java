package com.dorvinix.printerlib;

/**
 * One reply packet decoded by PrinterStatusParser.parseReceivePackage. packageType 25 is an
 * acknowledgement, 32 a data reply; result 17 is ok, 18 to 22 the printer's receive errors.
 */
public class ReceivePackageInfo {
    public int packageType;
    public int result;
    public byte[] contentData;
    public boolean isConnect;
    public boolean isMoneyBoxOpen;
    public boolean isCoverOpen;
    public boolean isPaperDeplenish;
    public boolean isKnifeError;
    public boolean isOtherError;
}
