package com.milalio.android.Views;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.milalio.android.BaseActivity;
import com.milalio.android.R;

import java.io.IOException;

/**
 * 扫描条码：相机预览的一帧交给 zxing 解析，返回 RESULT_OK 和 "result_type"（1 解析成功，2 解析失败）、
 * "result_string"（条码内容）。
 */
public class ScanView extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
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
        camera = Camera.open();
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
    }

    @Override
    protected void onPause() {
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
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
     * NV21 preview frame: its first width x height bytes are the luminance zxing reads.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        camera.setPreviewCallback(null);
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        Intent intent = new Intent();
        try {
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            intent.putExtra("result_type", 1);
            intent.putExtra("result_string", text);
        } catch (NotFoundException e) {
            intent.putExtra("result_type", 2);
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
