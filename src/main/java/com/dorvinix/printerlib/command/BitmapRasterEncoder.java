/*
 * Converts a bitmap, given directly or as an image file path, into bytes from
 * BitmapCompressor.compress for a PrinterCommand built from a transport type and address. Each
 * call resets the public data field, compresses into an in-memory stream, and keeps the bytes in
 * data only when the compressor returns 1. As a result, data always equals the value the last call
 * returned.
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
public class BitmapRasterEncoder extends PrinterCommand {
    public BitmapRasterEncoder(VAR.TransType type, String addr) {
        super(type, addr);
    }

    // 压缩图像数据
    public byte[] data = null;

    @Override
    public byte[] toBitmapData(Bitmap bm) {
        data = null;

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
            data = fos.toByteArray();
        } else {
            PrinterErrors.setLastErrorCode(16387);
        }

        return data;

    }

    @Override
    public byte[] toStringData(String str) {
        data = null;

        // Decoding errors record 16385, compression errors 16387 and a missing file 16386, so the
        // code shows which stage failed.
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
                res = bc.compress(fos);
            } catch (Exception e) {
                PrinterErrors.setLastErrorCode(16387);
                return null;
            }

            if (res == 1) {
                data = fos.toByteArray();
            } else {
                PrinterErrors.setLastErrorCode(16387);
            }

            return data;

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
