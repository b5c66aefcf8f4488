/*
 * Opens the camera on start, on a permission reply or when the surface appears, and releases it on
 * stop; preview needs both a camera and a holder. The shutter button and the band packets arriving
 * through EventBus both lead to takePicture. The picture callback saves the JPEG and restarts the
 * preview.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.vise.baseble.utils.BleLogger;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 遥控拍照的取景器：快门按钮或手环的拍照包（0x07 ? 0x07）拍一张，JPEG 存到图片目录
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    @BindView(R.id.surface_view)
    SurfaceView surfaceView;
    /**
     * Null whenever the camera is closed; takePicture and onStop test it.
     */
    Camera camera;
    /**
     * The surface's holder while it exists, null after surfaceDestroyed.
     */
    SurfaceHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        surfaceView.getHolder().addCallback(this);
        // Registered here and unregistered in onDestroy, so packets also reach a stopped screen;
        // takePicture then returns early without a camera.
        EventBus.getDefault().register(this);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Called whatever the result: openCamera checks the permission again, so a denial leaves
        // the camera null.
        openCamera();
    }

    /**
     * Open from start to stop, so a shutter packet that pauses this screen still gets its JPEG.
     */
    @Override
    protected void onStart() {
        super.onStart();
        openCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the preview before release; null lets the next onStart open a fresh camera.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Opens the camera once the permission is granted and previews once the surface is there too.
     */
    final void openCamera() {
        try {
            if (camera == null && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                camera = Camera.open();
                // Rotates only the preview display by 90 degrees; the JPEG bytes handed to the
                // picture callback are not rotated by this.
                camera.setDisplayOrientation(90);
            }
            // Runs on every call, so preview starts whether the surface or the camera comes
            // second.
            if (camera != null && holder != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (Exception e) {
            // Failures are only logged; the screen stays without preview.
            BleLogger.log("camera: " + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
    }

    @Override
    @OnClick(R.id.bt_shutter)
    public void onClick(View v) {
        takePicture();
    }

    /**
     * 手环的拍照包
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] data) {
        // Bytes 0 and 2 must both be 0x07; byte 1 is not checked.
        if (data[0] == (byte) 0x07 && data[2] == (byte) 0x07) {
            takePicture();
        }
    }

    final void takePicture() {
        if (camera == null) {
            return;
        }
        try {
            // With null shutter and raw callbacks, only the JPEG callback runs.
            camera.takePicture(null, null, callback);
        } catch (RuntimeException e) {
            // a picture is still being taken
            BleLogger.log("takePicture: " + e);
        }
    }

    final Camera.PictureCallback callback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] jpeg, Camera cam) {
            // Named IMG_ plus the current time in milliseconds, in the app's external pictures
            // directory.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                out.write(jpeg);
                out.close();
                Toast.makeText(mContext, getString(R.string.camera_saved, file.getPath()), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                BleLogger.log("save picture: " + e);
            }
            // Preview stops after a picture, so it is restarted here, also when saving failed.
            cam.startPreview();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
