/*
 * Microphone permission is requested in onCreate. Recording starts in onResume when the permission
 * is already held, or from the permission result once it is granted, and stops in onPause. While
 * recording, tick re-posts itself on the main-thread Handler every TICK_MILLIS, so stopRecording
 * must remove it before discarding the recorder.
 */
package com.galsato.unitconverter.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.media.AudioRecorder;
import com.galsato.unitconverter.media.SmoothValue;
import com.galsato.unitconverter.view.DashboardView;

import java.io.File;

/**
 * Sound level meter. While the microphone records, every tick turns the recorder's amplitude into
 * decibels, eases it with SmoothValue and shows it on the dashboard.
 */
public class DecibelActivity extends BaseActivity {

    /**
     * Matched against the request code in onRequestPermissionsResult.
     */
    private static final int REQUEST_RECORD_AUDIO = 1000;
    /**
     * Delay in milliseconds between two readings of the amplitude.
     */
    private static final int TICK_MILLIS = 150;

    private DashboardView dashboardView;
    private AudioRecorder recorder = new AudioRecorder();
    /**
     * A Handler created with no argument uses the looper of the creating thread, here the main
     * thread, so tick may touch the dashboard view.
     */
    private Handler handler = new Handler();

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The loop ends here without re-posting once the recorder stops.
            if (!recorder.recording) {
                return;
            }
            float amplitude = recorder.getAmplitude();
            // A zero amplitude would give log10(0), which is negative infinity, so that reading is
            // skipped; the loop still re-posts. For example, an amplitude of 1000 gives 20 × 3 =
            // 60 dB.
            if (amplitude > 0) {
                float decibel = (float) (20 * Math.log10(amplitude));
                // SmoothValue is used through the class, not through an instance, so its eased
                // position is shared state and carries over between openings of this screen.
                SmoothValue.seekTo(decibel);
                dashboardView.setValue(Math.round(SmoothValue.position));
            }
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    private boolean hasPermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private void startRecording() {
        // Both onResume and a granted permission can call this, and the guard prevents a second
        // start.
        if (recorder.recording) {
            return;
        }
        // The recording itself is not kept: the file is deleted again in stopRecording.
        recorder.setOutputFile(new File(getCacheDir(), "decibel.amr"));
        // Ticks are scheduled only if the recorder actually started.
        if (recorder.start()) {
            handler.postDelayed(tick, TICK_MILLIS);
        }
    }

    private void stopRecording() {
        // Callbacks are removed first, so no pending tick runs against a discarded recorder.
        handler.removeCallbacks(tick);
        recorder.discard();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decibel);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.bt_back_selector);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.decibel);

        dashboardView = (DashboardView) findViewById(R.id.dashboard_view);

        if (!hasPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasPermission()) {
            startRecording();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopRecording();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // An empty result array, which is delivered when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                Toast.makeText(this, R.string.permissions_missing, Toast.LENGTH_LONG).show();
            }
        }
    }
}
