package com.dorvinix.printerlib.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap to printer image commands. A dot is black when the pixel is at least half opaque and its
 * luminance (0.299 R + 0.587 G + 0.114 B) is below 128.
 */
public class BitmapCompressor {
    public static boolean printerTypeDetected = false;
    private final Bitmap bitmap;

    public BitmapCompressor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Raster printers: GS v 0, 1D 76 30 00 xL xH yL yH, then yH*256+yL rows of xH*256+xL bytes,
     * the first dot of a row in the high bit of its first byte.
     */
    public int compress(OutputStream out) throws IOException {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int rowBytes = (w + 7) / 8;
        byte[] data = new byte[8 + rowBytes * h];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[4] = (byte) rowBytes;
        data[5] = (byte) (rowBytes >> 8);
        data[6] = (byte) h;
        data[7] = (byte) (h >> 8);
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                if (isBlack(row[x])) {
                    data[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        out.write(data);
        return 1;
    }

    /**
     * 9-pin printer: ESC 3 24 (line pitch 24/216 inch = 8 dots), then per band of 8 rows
     * ESC * 0 nL nH with one byte per column (top dot in the high bit) and LF, then ESC 2.
     */
    public int compressIf(OutputStream out) throws IOException {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * 8];
        out.write(new byte[]{0x1B, 0x33, 24});
        for (int top = 0; top < h; top += 8) {
            int rows = Math.min(8, h - top);
            bitmap.getPixels(pixels, 0, w, 0, top, w, rows);
            byte[] band = new byte[w + 6];
            band[0] = 0x1B;
            band[1] = 0x2A;
            band[3] = (byte) w;
            band[4] = (byte) (w >> 8);
            for (int x = 0; x < w; x++) {
                for (int y = 0; y < rows; y++) {
                    if (isBlack(pixels[y * w + x])) {
                        band[5 + x] |= (byte) (0x80 >> y);
                    }
                }
            }
            band[w + 5] = 0x0A;
            out.write(band);
        }
        out.write(new byte[]{0x1B, 0x32});
        return 1;
    }

    private static boolean isBlack(int color) {
        return Color.alpha(color) >= 128
                && Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 < 128000;
    }
}
