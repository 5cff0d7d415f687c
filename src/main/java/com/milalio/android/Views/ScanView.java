/*
 * The camera is held from onResume to onPause, and its preview starts only when surfaceCreated
 * finds it open. onPreviewFrame handles one frame at a time: it clears the callback on entry and
 * sets it again only when the frame yields no barcode. A decoded barcode ends the screen with its
 * text as the result.
 */
package com.milalio.android.Views;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.milalio.android.BaseActivity;
import com.milalio.android.R;

import java.io.IOException;

/**
 * 扫描条码：相机预览的帧交给 zxing 解析，解析成功时返回 RESULT_OK 和 "result_type" 1、
 * "result_string"（条码内容）；返回键不带结果离开。
 */
public class ScanView extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Open between onResume and onPause, null otherwise.
     */
    Camera camera;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_view);
        ((SurfaceView) findViewById(R.id.scan_surfaceview)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open() opens the first back-facing camera. setDisplayOrientation(90) turns only
        // what is shown; the frames given to the callback keep the sensor's orientation, and
        // onPreviewFrame's second try covers the turned view.
        camera = Camera.open();
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
    }

    @Override
    protected void onPause() {
        // The callback is removed before the preview stops and the camera is released, so no frame
        // is delivered for a released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // With no camera open there is nothing to attach the surface to.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * NV21 preview frame: its first width x height bytes are the luminance zxing reads, as the
     * sensor gives it and, when that finds nothing, turned 90° as the preview shows it. A frame
     * without a barcode (the user may not have aimed yet) keeps the scan going.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Clearing the callback first keeps further frames from arriving while this one is
        // decoded. It is set again only when both tries fail, and stays off on success because the
        // activity finishes.
        camera.setPreviewCallback(null);
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        String text = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
        if (text == null) {
            byte[] turned = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) moves to row x, column height-1-y of an image that is height
                    // pixels wide, a quarter turn clockwise; with width 4 and height 3, pixel (0,
                    // 0) lands at index 2, the end of the first row.
                    turned[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            text = decode(new PlanarYUVLuminanceSource(turned, height, width, 0, 0, height, width, false));
        }
        if (text == null) {
            camera.setPreviewCallback(this);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("result_type", 1);
        intent.putExtra("result_string", text);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * MultiFormatReader reports a frame with no barcode by throwing NotFoundException, and this
     * method turns that into null for onPreviewFrame.
     */
    private static String decode(LuminanceSource source) {
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
