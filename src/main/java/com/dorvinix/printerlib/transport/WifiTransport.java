/*
 * Connects a TCP socket to ip:port, waiting at most 5 s, and sets a 200 ms read timeout. Its
 * streams then go into StreamTransport's fields. read turns the timeout into 0 and end of stream
 * into -3, so callers can tell silence from a lost link.
 */
package com.dorvinix.printerlib.transport;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * TCP client to a Wi-Fi printer. It connects only in open().
 */
public class WifiTransport extends StreamTransport {
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 200;
    private final String ip;
    private final int port;

    public WifiTransport(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public boolean open() {
        close();
        Socket tcp = new Socket();
        // Set before connect so that the close() in the catch also disposes of a socket that
        // failed to connect.
        socket = tcp;
        try {
            tcp.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
            tcp.setSoTimeout(READ_TIMEOUT);
            in = tcp.getInputStream();
            out = tcp.getOutputStream();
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
            // With wait false an empty stream returns 0 at once instead of blocking for up to the
            // 200 ms read timeout.
            if (!wait && in.available() == 0) {
                return 0;
            }
            int n = in.read(buffer);
            // -3: the printer closed the connection
            return n < 0 ? -3 : n;
        } catch (SocketTimeoutException e) {
            // The 200 ms read timeout passed with no data, which the Transport contract reports as
            // 0.
            return 0;
        } catch (IOException e) {
            return -2;
        }
    }
}
