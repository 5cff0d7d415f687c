package com.dorvinix.printerlib.transport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * RFCOMM (serial port profile) link to a paired Bluetooth printer, by MAC address. A Bluetooth
 * stream has no read timeout, so read polls available() for a short while.
 */
public class BluetoothTransport implements Transport {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int READ_TIMEOUT = 200;
    private final String mac;
    private BluetoothSocket socket;
    private InputStream in;
    private OutputStream out;

    public BluetoothTransport(String mac) {
        this.mac = mac;
    }

    @Override
    public boolean open() {
        close();
        try {
            socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                    .createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            in = socket.getInputStream();
            out = socket.getOutputStream();
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    @Override
    public boolean close() {
        BluetoothSocket s = socket;
        socket = null;
        in = null;
        out = null;
        if (s == null) {
            return true;
        }
        try {
            s.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean isOpen() {
        return socket != null;
    }

    @Override
    public int write(byte[] data) {
        if (out == null) {
            return -1;
        }
        try {
            out.write(data);
            out.flush();
            return data.length;
        } catch (IOException e) {
            return -2;
        }
    }

    @Override
    public int read(byte[] buffer, boolean wait) {
        if (in == null) {
            return -1;
        }
        try {
            long end = System.currentTimeMillis() + (wait ? READ_TIMEOUT : 0);
            while (in.available() == 0) {
                if (System.currentTimeMillis() >= end) {
                    return 0;
                }
                Thread.sleep(10);
            }
            return in.read(buffer, 0, Math.min(buffer.length, in.available()));
        } catch (IOException e) {
            return -2;
        } catch (InterruptedException e) {
            return 0;
        }
    }
}
