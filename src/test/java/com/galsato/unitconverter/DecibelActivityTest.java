/*
 * Tests the sound-level screen with MediaRecorder replaced by a Robolectric shadow. The shadow's
 * peak amplitude, stop failure and release flag are static fields, so the test controls a recorder
 * it never holds. Looper time is advanced with idleFor so the screen's timed updates run. The
 * tests cover the meter reading, releasing the recorder after a failed stop, the gauge's measured
 * height, and the permission request.
 */
package com.galsato.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;

import com.galsato.unitconverter.activity.DecibelActivity;
import com.galsato.unitconverter.view.DashboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DecibelActivityTest.ShadowLevelRecorder.class)
public class DecibelActivityTest {

    /** The microphone: a MediaRecorder whose peak amplitude the test sets. */
    @Implements(MediaRecorder.class)
    public static class ShadowLevelRecorder extends ShadowMediaRecorder {
        /**
         * Returned as the peak amplitude. By 20·log10(amplitude), 1000 gives 60 dB and 10 gives 20
         * dB.
         */
        static int amplitude;
        static boolean stopFails;
        static boolean released;

        @Implementation
        protected int getMaxAmplitude() {
            return amplitude;
        }

        /** As on a device stopped before any audio data arrived. */
        @Implementation
        protected void stop() {
            if (stopFails) throw new RuntimeException("stop failed");
            super.stop();
        }

        @Implementation
        protected void release() {
            // Once set, released stays true; a test that relies on it resets it first.
            released = true;
            super.release();
        }
    }

    @Test
    public void meterFollowsAmplitudeUntilPaused() {
        // The permission is granted before setup, so the screen can start recording during
        // start-up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // 20 * log10(1000) = 60 dB: the eased value swings a tenth around it, the meter stays on 60.
        ShadowLevelRecorder.amplitude = 1000;
        ActivityController<DecibelActivity> controller = Robolectric.buildActivity(DecibelActivity.class).setup();
        DashboardView dashboard = controller.get().findViewById(R.id.dashboard_view);

        // Ten seconds lets the eased value settle. After that, each 150 ms step must still leave
        // the reading on 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (int tick = 0; tick < 4; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            assertEquals(60, dashboard.getValue());
        }

        controller.pause();
        // The amplitude drops to 10 after pause, yet the value stays 60, so no updates run while
        // paused.
        ShadowLevelRecorder.amplitude = 10;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(60, dashboard.getValue());
    }

    @Test
    public void recorderIsReleasedWhenItsStopFails() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<DecibelActivity> controller = Robolectric.buildActivity(DecibelActivity.class).setup();
        // stopFails is set after setup, so only the stop on pause throws. released must still turn
        // true, and stopFails is cleared before the assert.
        ShadowLevelRecorder.stopFails = true;
        ShadowLevelRecorder.released = false;
        controller.pause();
        ShadowLevelRecorder.stopFails = false;
        assertTrue(ShadowLevelRecorder.released);
    }

    @Test
    public void gaugeKeepsItsHeightWhenMeasuredAgain() {
        DashboardView dashboard = Robolectric.buildActivity(DecibelActivity.class).setup().get().findViewById(R.id.dashboard_view);
        // The arc ends half a radius below the centre, which sits half the width down.
        for (int pass = 0; pass < 2; pass++) {
            // Height spec 0 is UNSPECIFIED. Measuring twice checks that the height follows from
            // the width alone and stays under 0.8 × 1080 = 864, rather than growing from the
            // previous pass.
            dashboard.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
            assertTrue(dashboard.getMeasuredHeight() < 1080 * 0.8);
        }
    }

    @Test
    public void asksForTheMicrophoneAndWaits() {
        // No permission is granted, so the screen asks for RECORD_AUDIO. Even with amplitude 1059
        // set, the gauge stays at 0.
        ShadowLevelRecorder.amplitude = 1059;
        DecibelActivity activity = Robolectric.buildActivity(DecibelActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, ((DashboardView) activity.findViewById(R.id.dashboard_view)).getValue());
    }
}
