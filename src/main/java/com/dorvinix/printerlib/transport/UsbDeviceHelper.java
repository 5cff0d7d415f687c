package com.dorvinix.printerlib.transport;

/**
 * The USB transport as PrinterCommand sees it; com.dorvinix.printerlib.usb.UsbDeviceHelper is the
 * implementation.
 */
public abstract class UsbDeviceHelper implements Transport {
    /**
     * The printer's one-byte port status, or null when it cannot be read.
     */
    public abstract byte[] readBytes(int timeout);
}
