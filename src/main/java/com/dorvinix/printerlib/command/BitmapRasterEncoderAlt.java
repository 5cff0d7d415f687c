/*
 * Converts a bitmap, or the image decoded from a file path, into bytes from
 * BitmapCompressor.compress, storing them in the inherited scratchBuffer rather than in a field of
 * its own. Both methods clear the buffer, compress into an in-memory stream and return the buffer,
 * which stays null unless the compressor returns 1.
 */
package com.dorvinix.printerlib.command;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorvinix.printerlib.PrinterErrors;
import com.dorvinix.printerlib.VAR;
import com.dorvinix.printerlib.util.BitmapCompressor;
import com.dorvinix.printerlib.util.FileUtils;

import java.io.ByteArrayOutputStream;

public class BitmapRasterEncoderAlt extends PrinterCommand {
    public BitmapRasterEncoderAlt(VAR.TransType type, String addr) {
        super(type, addr);
    }

    @Override
    public byte[] toBitmapData(Bitmap bm) {
        // Reset before compressing so that stale bytes from a previous bitmap cannot become a
        // failed call's result.
        scratchBuffer = null;

        BitmapCompressor bc = new BitmapCompressor(bm);
        ByteArrayOutputStream fos = new ByteArrayOutputStream();
        int res;
        try {
            res = bc.compress(fos);
        } catch (Exception e) {
            PrinterErrors.setLastErrorCode(16387);
            return null;
        }

        if (res == 1) {
            scratchBuffer = fos.toByteArray();
        } else {
            PrinterErrors.setLastErrorCode(16387);
        }

        return scratchBuffer;

    }

    @Override
    public byte[] toStringData(String str) {
        scratchBuffer = null;

        if (FileUtils.fileExists(str)) {
            Bitmap bm;
            try {
                // Any exception while decoding the file ends the call with 16385, before a
                // compressor is created.
                bm = BitmapFactory.decodeFile(str);
            } catch (Exception e) {
                PrinterErrors.setLastErrorCode(16385);
                return null;
            }

            BitmapCompressor bc = new BitmapCompressor(bm);
            ByteArrayOutputStream fos = new ByteArrayOutputStream();
            int res;
            try {
                res = bc.compress(fos);
            } catch (Exception e) {
                PrinterErrors.setLastErrorCode(16387);
                return null;
            }

            // A result other than 1 records 16387 but still falls through to return the buffer,
            // which is null at that point.
            if (res == 1) {
                scratchBuffer = fos.toByteArray();
            } else {
                PrinterErrors.setLastErrorCode(16387);
            }

            return scratchBuffer;

        } else {
            PrinterErrors.setLastErrorCode(16386);
            return null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
