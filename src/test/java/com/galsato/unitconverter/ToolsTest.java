/*
 * Checks the measuring tools by recording what their views draw and by feeding them touches.
 * Recorder is a Canvas that keeps each line and each text with its position. ruler.draw() into it
 * gives the centimetre ticks, and tap() draws a view to find where a label is, then touches it
 * there. Two shadows make the protractor testable. ShadowDrawnSurface gives its SurfaceView a
 * holder whose lockCanvas returns one shared Recorder. ShadowKeptCamera keeps the camera that was
 * opened last, so a test can ask whether it is previewing or released. The camera tests also reach
 * the permission callback, the preview switch, pause and resume, and the wake lock.
 */
package com.galsato.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.galsato.unitconverter.activity.BustActivity;
import com.galsato.unitconverter.activity.ClothesSizeActivity;
import com.galsato.unitconverter.activity.ProtractorActivity;
import com.galsato.unitconverter.activity.RulerActivity;
import com.galsato.unitconverter.view.ProtractorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ToolsTest.ShadowDrawnSurface.class, ToolsTest.ShadowKeptCamera.class})
public class ToolsTest {

    /** A surface that hands out a canvas, as a device's does (Robolectric's gives none). */
    @Implements(SurfaceView.class)
    public static class ShadowDrawnSurface extends ShadowSurfaceView {
        /**
         * A single Recorder serves every lockCanvas call, so everything the surface draws
         * accumulates in it, and nothing clears it.
         */
        final Recorder canvas = new Recorder();
        final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return canvas;
            }
        };

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /** Robolectric's camera, keeping the one last opened. */
    @Implements(Camera.class)
    public static class ShadowKeptCamera extends ShadowCamera {
        static Camera last;

        @Implementation
        protected static Camera open(int id) {
            // Opens the camera through Robolectric's shadow and keeps what it returns.
            return last = ShadowCamera.open(id);
        }
    }

    /** Records the lines and texts drawn on it. */
    static class Recorder extends Canvas {
        final List<float[]> lines = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        /**
         * Parallel to texts: at.get(i) holds the x and y that texts.get(i) was drawn at.
         */
        final List<float[]> at = new ArrayList<>();

        @Override
        public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
            lines.add(new float[]{x0, y0, x1, y1});
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            at.add(new float[]{x, y});
        }
    }

    @Before
    public void noCameraOpenedYet() {
        // The static camera would otherwise carry over from an earlier test and break the null
        // checks.
        ShadowKeptCamera.last = null;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and meta state is 0; the event is built at the given
        // view-local point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Taps a view where it shows text. */
    private static void tap(View view, String text) {
        Recorder shown = new Recorder();
        // Draws the whole view into a new Recorder just to find the label's position. indexOf
        // takes the first drawing of that text and gives -1 if it was never drawn, which makes the
        // get throw.
        view.draw(shown);
        float[] p = shown.at.get(shown.texts.indexOf(text));
        // The touch lands on the point drawText was given, the text's anchor on its baseline, not
        // the middle of the glyphs.
        touch(view, MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(view, MotionEvent.ACTION_UP, p[0], p[1]);
    }

    /** Positions of the centimetre ticks (the longest) along an edge, up to its end. */
    private static List<Float> centimetres(List<float[]> lines, boolean top, int end) {
        float longest = 0;
        // Tick length is y1 - y0 for the top edge and x1 - x0 for the right edge; the longest
        // length found is taken as the centimetre length.
        for (float[] l : lines) longest = Math.max(longest, top ? l[3] - l[1] : l[2] - l[0]);
        List<Float> marks = new ArrayList<>();
        for (float[] l : lines) {
            float at = top ? l[0] : l[1];
            // A tick counts only if its length exactly equals that longest. at > 0 drops a tick at
            // 0, and at <= end drops ticks past the screen's length.
            if ((top ? l[3] - l[1] : l[2] - l[0]) == longest && at > 0 && at <= end) marks.add(at);
        }
        return marks;
    }

    @Test
    public void rulerMarksCentimetresOfTheScreen() {
        Activity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        View ruler = activity.findViewById(R.id.ruler);
        Point screen = new Point();
        // The real size covers the whole physical display, so the marks are checked against the
        // full screen edge.
        activity.getWindowManager().getDefaultDisplay().getRealSize(screen);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Recorder shown = new Recorder();
        ruler.draw(shown);

        List<float[]> top = new ArrayList<>(), right = new ArrayList<>();
        for (float[] l : shown.lines) {
            // Top-edge ticks are vertical lines that start at y = 0. Right-edge ticks are
            // horizontal lines that end at the view's right side.
            if (l[0] == l[2] && l[1] == 0) top.add(l);
            else if (l[2] == ruler.getWidth() && l[1] == l[3]) right.add(l);
        }
        // There are 25.4 mm to an inch, so 160 dpi gives 6.3 px per mm, or 63 px per centimetre.
        float[] pxPerMm = {metrics.xdpi / 25.4f, metrics.ydpi / 25.4f};
        int[] edge = {screen.x, screen.y};
        for (int axis = 0; axis < 2; axis++) {
            List<Float> marks = centimetres(axis == 0 ? top : right, axis == 0, edge[axis]);
            // The count is the whole centimetres along the edge: for example, 320 px at 6.3 px/mm
            // is 50.8 mm, which gives 5 marks.
            assertEquals((int) (edge[axis] / pxPerMm[axis] / 10), marks.size());
            for (int k = 0; k < marks.size(); k++) {
                // Mark k sits at k + 1 centimetres, with one millimetre's worth of pixels allowed
                // either way.
                assertEquals(10 * (k + 1) * pxPerMm[axis], marks.get(k), pxPerMm[axis]);
            }
        }
    }

    @Test
    public void protractorDragShowsItsAngleWithoutCameraPermission() {
        Activity activity = Robolectric.buildActivity(ProtractorActivity.class).setup().get();
        TextureView preview = activity.findViewById(R.id.preview);
        // Robolectric never creates a surface for the TextureView, so availability is reported by
        // hand, at 320 by 470.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 470);
        // The permission has not been granted, so a camera permission request is made and no
        // camera is opened.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(null, ShadowKeptCamera.last);
        // A grant while the switch is off, and a denial after it was turned on, start no camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        String[] camera = {Manifest.permission.CAMERA};
        // Both callbacks use the same request code: one grant while the switch is off, then one
        // denial after the switch has been clicked.
        activity.onRequestPermissionsResult(1000, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        View cameraSwitch = activity.findViewById(R.id.bt_switch);
        cameraSwitch.performClick();
        activity.onRequestPermissionsResult(1000, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(null, ShadowKeptCamera.last);
        assertFalse(((Checkable) cameraSwitch).isChecked());

        ViewGroup root = (ViewGroup) preview.getParent();
        ProtractorView dial = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            // If there were more than one, the last ProtractorView child would be the one used.
            if (root.getChildAt(i) instanceof ProtractorView) dial = (ProtractorView) root.getChildAt(i);
        }
        // The class's @Config makes the dial's shadow a ShadowDrawnSurface, so its holder and
        // Recorder can be reached from here.
        ShadowDrawnSurface surface = Shadow.extract(dial);
        // The surface is never really created under Robolectric, so every callback the dial
        // registered gets surfaceCreated by hand before any touch.
        for (SurfaceHolder.Callback callback : surface.holder.getCallbacks()) callback.surfaceCreated(surface.holder);
        // The baseline runs down x = 100 with its middle at half the height; the finger is 300 px
        // to the right and 400 px above that point.
        float x = 100 + 300, y = dial.getHeight() / 2f - 400;
        touch(dial, MotionEvent.ACTION_DOWN, x, y);
        // A down then a move at the same point, as a finger placed and dragged would send.
        touch(dial, MotionEvent.ACTION_MOVE, x, y);
        // 3-4-5 triangle: atan(3 / 4) = 36.87° from the upper half, 143.13° from the lower.
        assertTrue(surface.canvas.texts.toString(), surface.canvas.texts.contains("36.87"));
        assertTrue(surface.canvas.texts.toString(), surface.canvas.texts.contains("143.13"));
    }

    @Test
    public void cameraSwitchRunsThePreview() {
        // The permission is granted before the activity is built, so the preview can start without
        // a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
                ShadowCamcorderProfile.createProfile(10, 1, 2, 2, 1000, 30, 320, 240, 1, 12200, 8000, 1));
        ActivityController<ProtractorActivity> controller = Robolectric.buildActivity(ProtractorActivity.class).setup();
        Activity activity = controller.get();
        TextureView preview = activity.findViewById(R.id.preview);
        View background = activity.findViewById(R.id.img_background);
        View cameraSwitch = activity.findViewById(R.id.bt_switch);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 470);
        // The camera ShadowKeptCamera kept from that open, which the asserts below check is
        // previewing.
        Camera first = ShadowKeptCamera.last;
        assertTrue(shadowOf(first).isPreviewing());
        assertEquals(View.INVISIBLE, background.getVisibility());

        // In the background the camera and the screen are let go, and taken again on return.
        controller.pause();
        // Pausing releases the camera and lets go of the wake lock.
        assertTrue(shadowOf(first).isReleased());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.resume();
        // Resuming opens a new Camera, so the kept one is read again.
        first = ShadowKeptCamera.last;
        assertTrue(shadowOf(first).isPreviewing());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Turning the switch off releases the camera and shows the background image again.
        cameraSwitch.performClick();
        assertTrue(shadowOf(first).isReleased());
        assertEquals(View.VISIBLE, background.getVisibility());

        cameraSwitch.performClick();
        // Turning it on opens another camera, which is previewing and not released, and hides the
        // background.
        assertTrue(shadowOf(ShadowKeptCamera.last).isPreviewing());
        assertFalse(shadowOf(ShadowKeptCamera.last).isReleased());
        assertEquals(View.INVISIBLE, background.getVisibility());
    }

    @Test
    public void sizeMGivesTheHeightForEachGender() {
        Activity activity = Robolectric.buildActivity(ClothesSizeActivity.class).setup().get();
        View gender = activity.findViewById(R.id.segment_control);
        View wheel = activity.findViewById(R.id.wheel_clothes);
        TextView result = activity.findViewById(R.id.tv_result);
        tap(gender, activity.getString(R.string.male));
        // Taps the "M" label where the wheel draws it; "170" is 150 + 4 x 5 for the fifth size,
        // and a woman's is 5 cm lower, at 165.
        tap(wheel, "M");
        // Heights step 5 cm a size up from 150 cm at XXXS, women's 5 cm lower: M is the 5th size.
        assertEquals("170", result.getText().toString());
        tap(gender, activity.getString(R.string.female));
        assertEquals("165", result.getText().toString());
    }

    @Test
    public void band75CupBGivesTheBust() {
        Activity activity = Robolectric.buildActivity(BustActivity.class).setup().get();
        tap(activity.findViewById(R.id.wheel_intl), "75");
        // AA is 7.5, A is 10 and B is 12.5, so the bust is 75 + 12.5 = 87.5.
        tap(activity.findViewById(R.id.wheel_cups), "B");
        // Cups step 2.5 cm from AA at 7.5 cm, so B adds 12.5 cm to the 75 cm band.
        assertEquals("87.5", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
    }
}
