/*
 * Base for the socket-backed transports: a subclass's open() fills the three protected fields, and
 * write and close here work only through them. isOpen checks only whether socket is set, so it
 * stays true after the printer hangs up, until close is called.
 */
package com.dorvinix.printerlib.transport;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A link over a socket's two streams; open() sets socket, in and out, close() drops them.
 */
abstract class StreamTransport implements Transport {
    protected Closeable socket;
    protected InputStream in;
    protected OutputStream out;

    @Override
    public boolean close() {
        // The fields are cleared before closing, so the transport reads as closed even when close
        // throws.
        Closeable s = socket;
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
}
