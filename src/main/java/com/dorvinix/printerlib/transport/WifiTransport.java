package com.dorvinix.printerlib.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * TCP client to a Wi-Fi printer. It connects only in open().
 */
public class WifiTransport implements Transport {
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 200;
    private final String ip;
    private final int port;
    private Socket socket;
    private InputStream in;
    private OutputStream out;

    public WifiTransport(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public boolean open() {
        close();
        socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
            socket.setSoTimeout(READ_TIMEOUT);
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
        Socket s = socket;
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
            if (!wait && in.available() == 0) {
                return 0;
            }
            int n = in.read(buffer);
            // -3: the printer closed the connection
            return n < 0 ? -3 : n;
        } catch (SocketTimeoutException e) {
            return 0;
        } catch (IOException e) {
            return -2;
        }
    }
}
