/*
 * Shows a live camera preview behind a protractor, or a static background image when the switch is
 * off. startCamera opens the camera only when the preview surface exists, the switch is on and
 * camera permission is held, so it can be called from the switch, surface availability, the
 * permission result and onResume; whichever call comes with all three met starts the preview.
 * releaseCamera undoes it from switch-off, surface destruction, onPause and start failures. A
 * dim-screen wake lock keeps the display on while the screen is resumed.
 */
package com.galsato.unitconverter.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.media.CameraHelper;
import com.galsato.unitconverter.util.LogUtil;
import com.galsato.unitconverter.util.SystemUtil;
import com.galsato.unitconverter.view.AspectTextureView;

import java.io.IOException;
import java.util.List;

public class ProtractorActivity extends BaseActivity {
    /**
     * Acquired in onResume and released in onPause. These two calls must stay paired.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Visible while the switch is off, hidden while it is on.
     */
    private ImageView backgroundImage;
    private Switch switchButton;
    private AspectTextureView previewView;
    /**
     * Set when the preview view's surface becomes available and cleared when it is destroyed;
     * startCamera treats null as not ready.
     */
    private SurfaceTexture surfaceTexture;

    /**
     * Null whenever this screen holds no camera; releaseCamera resets it after releasing.
     */
    private Camera camera;

    private void setListeners() {
        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The background is hidden before the permission check, so it stays hidden while a
                // request is pending; a denial later turns the switch off, which runs the else
                // branch and shows it again.
                if(isChecked) {
                    backgroundImage.setVisibility(View.INVISIBLE);
                    if (ActivityCompat.checkSelfPermission(ProtractorActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1000 is what onRequestPermissionsResult matches to start
                        // the camera after a grant.
                        ActivityCompat.requestPermissions(ProtractorActivity.this, new String[]{Manifest.permission.CAMERA}, 1000);
                    }else {
                        startCamera();
                    }
                }else {
                    backgroundImage.setVisibility(View.VISIBLE);
                    releaseCamera();
                }
            }
        });
        previewView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Stored before the permission check so that a start after a later grant still
                // finds the surface.
                surfaceTexture = surface;
                if (ActivityCompat.checkSelfPermission(ProtractorActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ProtractorActivity.this, new String[]{Manifest.permission.CAMERA}, 1000);
                }else {
                    startCamera();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Log.i("ProtractorActivity", "视频尺寸改变：" + (surface==null) + " | " + width + " | " + height);

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Log.i("ProtractorActivity", "surface销毁：" + (surface == null));
                // The preview draws into this texture, so the camera is let go before the surface
                // disappears. The texture is then released by the view and not used again.
                ProtractorActivity.this.releaseCamera();
                surfaceTexture = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * Does nothing when no camera is held, so it may run from several paths in a row. Any
     * exception is swallowed so the calling listener or lifecycle code carries on.
     */
    private void releaseCamera(){
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }catch (Exception ignored){

        }
    }

    /**
     * Needs a live surfaceTexture and the switch on. Any camera already open is released first, so
     * the device is never opened twice by this screen.
     */
    private void startCamera(){
        // When onResume runs before the surface exists this returns, and onSurfaceTextureAvailable
        // makes the start instead.
        if(surfaceTexture == null || !switchButton.isChecked()) return;
        if(camera != null) releaseCamera();
        camera = CameraHelper.openDefaultCamera();
        // A null result from openDefaultCamera leaves the switch on with no preview.
        if(camera == null) return;
        try {
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();

            List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
            // CameraHelper picks the size from the supported video and preview sizes and the
            // view's current pixel size.
            Camera.Size previewSize = CameraHelper.getOptimalPreviewSize(parameters.getSupportedVideoSizes(), supportedPreviewSizes, previewView.getWidth(), previewView.getHeight());

            CamcorderProfile profile;
            // One camera gives the low-quality profile, otherwise 480p; only the profile's frame
            // width and height are used, after being overwritten with the chosen preview size, and
            // they feed setPreviewSize.
            if (Camera.getNumberOfCameras() == 1){
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
            }else {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
            }
            profile.videoFrameWidth = previewSize.width;
            profile.videoFrameHeight = previewSize.height;
            Log.i("ProtractorActivity", "视频尺寸：" + profile.videoFrameWidth + " | " + profile.videoFrameHeight + " | " + previewView.getWidth() + " | " + previewView.getHeight());

            parameters.setPreviewSize(profile.videoFrameWidth, profile.videoFrameHeight);
            camera.setParameters(parameters);
            try {
                camera.setPreviewTexture(surfaceTexture);
                camera.startPreview();
            } catch (IOException ioe) {
               Log.i("ProtractorActivity", "Surface texture is unavailable or unsuitable" + ioe.getMessage());
            }
        }catch (Exception e){
            e.printStackTrace();
            releaseCamera();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtil.hideNavigationBar(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_protractor);

        backgroundImage = findViewById(R.id.img_background);
        switchButton = findViewById(R.id.bt_switch);
        previewView = findViewById(R.id.preview);

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A dim-screen lock keeps the display from sleeping while held.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "App");

        // The switch starts on and is turned off if permission is missing. Both calls come before
        // setListeners, so neither runs the switch listener or asks for permission here; the
        // request comes once the surface is available.
        switchButton.setChecked(true);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            switchButton.setChecked(false);
        }

        setListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera and the screen are freed while the protractor is in the background.
        releaseCamera();
        wakeLock.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 1000 starts the camera, and only once granted. A denial turns the switch
        // off, as a start without permission does, so the protractor stays usable on its static
        // background. Any other code sends the user to this app's settings page and closes the
        // screen.
        if(requestCode == 1000){
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtil.logInfo("ProtractorActivity", "获取到权限");
                startCamera();
            } else {
                Toast.makeText(this, R.string.permissions_missing, Toast.LENGTH_LONG).show();
                // Unchecking runs the switch listener, which shows the background and releases any
                // camera.
                switchButton.setChecked(false);
            }
        }else {
            Toast.makeText(this, R.string.permissions_missing, Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the preview on return from the background when the surface survived; otherwise
        // startCamera returns and the surface callback starts it.
        wakeLock.acquire();
        startCamera();
    }

}
