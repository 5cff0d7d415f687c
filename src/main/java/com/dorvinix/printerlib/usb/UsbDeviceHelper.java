package com.dorvinix.printerlib.usb;

import android.content.Context;

import com.dorvinix.printerlib.UsbDeviceAccessor;
import com.dorvinix.printerlib.command.PrinterCommand;
import com.dorvinix.printerlib.transport.Transport;

/**
 * USB printer transport on interface 0 of the first device with the vendor id. UsbDeviceAccessor
 * writes and reads with its own 10 s timeout.
 */
public class UsbDeviceHelper implements Transport, PrinterCommand.Listener {
    // USB printer class GET_PORT_STATUS: class request to the interface, device to host
    private static final int PORT_STATUS_REQUEST_TYPE = 0xA1;
    private static final int GET_PORT_STATUS = 1;
    private Context context;
    private int vendorId;
    private int deviceId;
    private int deviceVersion;
    private Accessor accessor;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * PrinterManager passes 3000 here: it is how long open() waits for the USB permission, in ms.
     */
    public void setDeviceVersion(int deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    @Override
    public void onEvent() {
    }

    @Override
    public boolean open() {
        close();
        accessor = new Accessor(context, vendorId, deviceId);
        return accessor.permitted(deviceVersion);
    }

    @Override
    public boolean close() {
        if (accessor != null) {
            accessor.free();
            accessor = null;
        }
        return true;
    }

    @Override
    public boolean isOpen() {
        return accessor != null && accessor.permitted(0);
    }

    @Override
    public int write(byte[] data) {
        return accessor == null ? -1 : accessor.write(data);
    }

    /**
     * The accessor reads with its own 10 s timeout; Android's -1 (nothing came) reads as 0.
     */
    @Override
    public int read(byte[] buffer, boolean wait) {
        if (accessor == null) {
            return -1;
        }
        int n = accessor.read(buffer);
        return n == -1 ? 0 : n;
    }

    /**
     * The printer's one-byte port status, or null when it cannot be read.
     */
    public byte[] readBytes(int timeout) {
        byte[] status = new byte[1];
        if (accessor == null
                || accessor.controlTransfer(PORT_STATUS_REQUEST_TYPE, GET_PORT_STATUS, 0, 0, status, 1, timeout) != 1) {
            return null;
        }
        return status;
    }

    private static class Accessor extends UsbDeviceAccessor {
        Accessor(Context context, int vendorId, int deviceId) {
            super(context, vendorId, deviceId);
        }

        boolean permitted(int duration) {
            return duration > 0 ? waitForPermission(duration) : hasUsbPermission();
        }

        int write(byte[] data) {
            return writeBulk(0, data, 0, data.length);
        }

        int read(byte[] buffer) {
            return readBulk(0, buffer, 0, buffer.length);
        }

        void free() {
            release();
        }
    }
}
