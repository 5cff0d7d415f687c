package com.milalio.android.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class XBitmapUtils {

    /**
     * Writes src to dst as a JPEG of at most maxKb KB: the quality drops in steps of 10 down to 10,
     * then the image shrinks to 80% per step. False when src does not decode, the image cannot get
     * small enough or dst cannot be written.
     */
    public static boolean compressBitmap(String src, String dst, int maxKb) {
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > maxKb * 1024) {
            if (quality > 10) {
                quality -= 10;
            } else if (bitmap.getWidth() > 1 || bitmap.getHeight() > 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * 4 / 5), Math.max(1, bitmap.getHeight() * 4 / 5), true);
            } else {
                return false;
            }
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dst);
            baos.writeTo(fos);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
