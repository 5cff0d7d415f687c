/*
 * Gives byte-level access to one USB device through the Android USB host API. The constructor
 * picks the device by vendor id and asks for permission. The transfer methods then open a single
 * UsbDeviceConnection on first use, claim an interface on it, and reuse that connection for all
 * later transfers until release closes it. Transfers return the platform transfer result or a
 * negative status of their own: -2 no device, -3 open failed, -4 claim failed, -5 no interface, -6
 * no usable endpoint.
 */
package com.dorvinix.printerlib;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

public class UsbDeviceAccessor {
    /**
     * Action of the broadcast that the permission PendingIntent sends, so a receiver must register
     * for this exact string to learn the user's answer.
     */
    protected static final String ACTION_USB_PERMISSION = "com.dorvinix.android.USB_PERMISSION";
    /**
     * Opened lazily by whichever transfer runs first, then shared by all of them. Set back to null
     * when a claim fails or on release.
     */
    UsbDeviceConnection connection = null;
    Context context;
    UsbDevice device = null;
    /**
     * Both flags become true only when permission already exists at request time; a later grant
     * through the dialog does not update them here.
     */
    boolean permissionChecked = false;
    boolean permissionGranted = false;
    UsbManager usbManager;

    /**
     * Keeps the first listed device whose vendor id matches and requests permission at once. If
     * none matches, device stays null and every transfer returns -2.
     */
    protected UsbDeviceAccessor(Context context, int vendorId, int deviceId) {
        this.context = context;
        this.usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice d : this.usbManager.getDeviceList().values()) {
            if (d.getVendorId() == vendorId) {
                this.device = d;
                requestUsbPermission();
                return;
            }
        }
    }

    /**
     * Unlike the bulk methods, opening here always claims interface 0. The platform
     * controlTransfer result is returned unchanged, including its negative value on failure.
     */
    public int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int offset, int length) {
        if (this.device == null) {
            return -2;
        }
        if (this.connection == null) {
            this.connection = this.usbManager.openDevice(this.device);
            if (this.connection == null) {
                return -3;
            }
            if (!this.connection.claimInterface(this.device.getInterface(0), true)) {
                this.connection.close();
                this.connection = null;
                return -4;
            }
        }
        return this.connection.controlTransfer(requestType, request, value, index, buffer, offset, length);
    }

    /**
     * The connection is opened once; a failed claim closes it again. Only the interface of the
     * first call that opened it gets claimed, and later calls with another ifid claim nothing.
     */
    protected int bulkTransferToEndpoint(int ifid, int epid, byte[] data, int offset, int length) {
        int result;
        if (this.device != null) {
            if (this.connection == null) {
                this.connection = this.usbManager.openDevice(this.device);
                if (this.connection == null) {
                    return -3;
                }
                if (!this.connection.claimInterface(this.device.getInterface(ifid), true)) {
                    this.connection.close();
                    this.connection = null;
                    return -4;
                }
            }
            // The interface is looked up again on every call. epid is used directly as an endpoint
            // index, with no check of its direction.
            UsbInterface usbInterface = this.device.getInterface(ifid);
            if (usbInterface == null) {
                return -5;
            }
            UsbEndpoint usbEndpoint = usbInterface.getEndpoint(epid);
            if (usbEndpoint == null) {
                result = -6;
            } else {
                // Transfers block for at most 10000 ms, here and in readBulk and writeBulk.
                result = this.connection.bulkTransfer(usbEndpoint, data, offset, length, 10000);
            }
        } else {
            result = -2;
        }
        return result;
    }

    protected int readBulk(int ifid, byte[] data, int offset, int length) {
        int result = -2;
        if (this.device != null) {
            if (this.connection == null) {
                this.connection = this.usbManager.openDevice(this.device);
                if (this.connection == null) {
                    return -3;
                }
                if (!this.connection.claimInterface(this.device.getInterface(ifid), true)) {
                    this.connection.close();
                    this.connection = null;
                    return -4;
                }
            }
            UsbInterface usbInterface = this.device.getInterface(ifid);
            if (usbInterface == null) {
                return -5;
            }
            UsbEndpoint usbEndpoint = null;
            // When several IN endpoints exist, the loop leaves the last one found selected.
            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                if (usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
                    usbEndpoint = usbInterface.getEndpoint(i);
                }
            }
            if (usbEndpoint == null) {
                result = -6;
            } else {
                result = this.connection.bulkTransfer(usbEndpoint, data, offset, length, 10000);
            }
        }
        return result;
    }

    /**
     * After release, device is null, so every transfer returns -2 and the permission checks return
     * false before reaching the cleared usbManager.
     */
    protected void release() {
        this.usbManager = null;
        this.device = null;
        if (this.connection != null) {
            this.connection.close();
        }
        this.connection = null;
    }

    /**
     * duration counts polls, each followed by a 1 ms sleep, so 500 waits at least about half a
     * second. An interrupt is only printed, and polling continues.
     */
    protected boolean waitForPermission(int duration) {
        if (this.device == null) {
            return false;
        }
        for (int i = 0; i < duration; i++) {
            if (this.usbManager.hasPermission(this.device)) {
                return true;
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    protected boolean hasUsbPermission() {
        if (this.device == null || !this.usbManager.hasPermission(this.device)) {
            return false;
        }
        return true;
    }

    protected int writeBulk(int ifid, byte[] data, int offset, int length) {
        int result = -2;
        if (this.device != null) {
            if (this.connection == null) {
                this.connection = this.usbManager.openDevice(this.device);
                if (this.connection == null) {
                    return -3;
                }
                if (!this.connection.claimInterface(this.device.getInterface(ifid), true)) {
                    this.connection.close();
                    this.connection = null;
                    return -4;
                }
            }
            UsbInterface usbInterface = this.device.getInterface(ifid);
            if (usbInterface == null) {
                return -5;
            }
            UsbEndpoint usbEndpoint = null;
            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                // The last OUT endpoint found is used.
                if (usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_OUT) {
                    usbEndpoint = usbInterface.getEndpoint(i);
                }
            }
            if (usbEndpoint == null) {
                result = -6;
            } else {
                result = this.connection.bulkTransfer(usbEndpoint, data, offset, length, 10000);
            }
        }
        return result;
    }

    /**
     * If permission is already held, both flags are set and no dialog appears. Otherwise
     * requestPermission returns at once and the answer arrives later as a broadcast, so
     * waitForPermission or hasUsbPermission can be polled to learn the outcome.
     */
    protected void requestUsbPermission() {
        if (this.device != null) {
            new IntentFilter(ACTION_USB_PERMISSION);
            PendingIntent mPermissionIntent = PendingIntent.getBroadcast(this.context, 0, new Intent(ACTION_USB_PERMISSION), 0);
            if (!this.usbManager.hasPermission(this.device)) {
                this.usbManager.requestPermission(this.device, mPermissionIntent);
                return;
            }
            this.permissionGranted = true;
            this.permissionChecked = true;
        }
    }
}
