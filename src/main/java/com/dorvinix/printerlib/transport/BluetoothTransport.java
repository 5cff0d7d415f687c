/*
 * Connects by MAC address over RFCOMM and puts the socket and its streams in StreamTransport's
 * fields, where the inherited write and close use them. open closes any earlier link first and
 * closes again when connecting fails, so isOpen is true only after a full connect.
 */
package com.dorvinix.printerlib.transport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * RFCOMM (serial port profile) link to a paired Bluetooth printer, by MAC address. A Bluetooth
 * stream has no read timeout, so read polls available() for a short while.
 */
public class BluetoothTransport extends StreamTransport {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int READ_TIMEOUT = 200;
    private final String mac;

    public BluetoothTransport(String mac) {
        this.mac = mac;
    }

    @Override
    public boolean open() {
        close();
        try {
            BluetoothSocket rfcomm = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                    .createRfcommSocketToServiceRecord(SPP_UUID);
            // Stored before connect so that the close() in the catch also closes a socket whose
            // connect failed.
            socket = rfcomm;
            rfcomm.connect();
            in = rfcomm.getInputStream();
            out = rfcomm.getOutputStream();
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    @Override
    public int read(byte[] buffer, boolean wait) {
        if (in == null) {
            return -1;
        }
        try {
            // With wait false the deadline has already passed, so an empty stream returns 0 at
            // once; otherwise it polls every 10 ms for up to 200 ms.
            long end = System.currentTimeMillis() + (wait ? READ_TIMEOUT : 0);
            while (in.available() == 0) {
                if (System.currentTimeMillis() >= end) {
                    return 0;
                }
                Thread.sleep(10);
            }
            // Asks only for what is available, so this read does not block.
            return in.read(buffer, 0, Math.min(buffer.length, in.available()));
        } catch (IOException e) {
            return -2;
        } catch (InterruptedException e) {
            return 0;
        }
    }
}
