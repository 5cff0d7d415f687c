package com.dorvinix.printerlib.transport;

/**
 * A byte link to a printer. write returns the bytes written (data.length on success); read
 * returns the bytes read, 0 when nothing came within a short wait, or a negative code on error.
 */
public interface Transport {
    boolean open();

    boolean close();

    boolean isOpen();

    int write(byte[] data);

    /**
     * With wait false it returns 0 at once when nothing is available.
     */
    int read(byte[] buffer, boolean wait);
}
