/*
 * Converts a bitmap, given directly or as an image file path, into bytes from
 * BitmapCompressor.compressIf for a PrinterCommand built from a transport type and address. Both
 * methods clear the inherited scratchBuffer, compress into an in-memory stream and return the
 * bytes only when the compressor reports 1. Each failure path returns null after recording a code
 * through PrinterErrors.
 */
package com.dorvinix.printerlib.command;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorvinix.printerlib.PrinterErrors;
import com.dorvinix.printerlib.VAR;
import com.dorvinix.printerlib.util.BitmapCompressor;
import com.dorvinix.printerlib.util.FileUtils;

import java.io.ByteArrayOutputStream;

/**
 * 位图压缩类，继承自PrinterCommand
 */
public class BitmapIfEncoder extends PrinterCommand {
    public BitmapIfEncoder(VAR.TransType type, String addr) {
        super(type, addr);
    }

    @Override
    public byte[] toBitmapData(Bitmap bm) {
        // Cleared first so that a failed compression returns null instead of the bytes left by an
        // earlier call.
        scratchBuffer = null;

        BitmapCompressor bc = new BitmapCompressor(bm);
        ByteArrayOutputStream fos = new ByteArrayOutputStream();
        int res;
        try {
            res = bc.compressIf(fos);
        } catch (Exception e) {
            PrinterErrors.setLastErrorCode(16387);
            return null;
        }

        // Only a result of 1 counts as success. Any other value leaves scratchBuffer null, so the
        // caller gets null with error code 16387 set.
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
        // A path that fails the existence check skips decoding entirely and records 16386 instead.
        if (FileUtils.fileExists(str)) {
            Bitmap bm;
            try {
                bm = BitmapFactory.decodeFile(str);
            } catch (Exception e) {
                PrinterErrors.setLastErrorCode(16385);
                return null;
            }
            BitmapCompressor bc = new BitmapCompressor(bm);
            ByteArrayOutputStream fos = new ByteArrayOutputStream();
            int res;
            try {
                res = bc.compressIf(fos);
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
