/*
 * Robolectric tests that put LYRecyclerView and LYPopupView into the content frame of a freshly
 * set-up plain Activity. The Banner subclass shows the auto-play state as whether a message with
 * autoPlayWhat is queued on the banner's handler. Page callbacks are recorded in a list. The popup
 * is checked by clicking its child with id 100 and then looking at its parent.
 */
package com.galsato.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galsato.unitconverter.view.LYPopupView;
import com.galsato.unitconverter.view.LYRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The banner and the popup, placed in a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * JUnit builds a new ViewsTest for every test method, so each test gets its own activity and
     * content frame.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup content = activity.findViewById(android.R.id.content);

    /** Tells whether the banner's next auto-play tick is pending. */
    static class Banner extends LYRecyclerView {
        Banner(Context context) {
            super(context);
        }

        boolean ticking() {
            return handler.hasMessages(autoPlayWhat);
        }
    }

    @Test
    public void bannerAutoPlayStopsWhenTurnedOffOrDownToOnePage() {
        Banner banner = new Banner(activity);
        content.addView(banner);
        banner.setDataSource(Arrays.asList("a", "b", "c"));
        // Visibility is dispatched by hand, and the next assertion expects a tick to be queued
        // once the three-page banner is visible.
        banner.dispatchWindowVisibilityChanged(View.VISIBLE);
        assertTrue(banner.ticking());
        banner.setAutoPlaying(false);
        assertFalse(banner.ticking());

        banner.setAutoPlaying(true);
        assertTrue(banner.ticking());
        // Auto-play is left on here, so the test expects the one-page list alone to leave no tick
        // queued.
        banner.setDataSource(Collections.singletonList("d"));
        assertFalse(banner.ticking());
    }

    @Test
    public void draggingARefreshedEmptyBannerChangesNoPage() {
        Banner banner = new Banner(activity);
        content.addView(banner);
        List<Integer> pages = new ArrayList<>();
        banner.setDataSource(new ArrayList<>(), new LYRecyclerView.PageListener() {
            @Override
            public void onItemClick(int i) {
            }

            @Override
            public void onPageChanged(int i) {
                pages.add(i);
            }
        });
        // The banner is measured and laid out by hand at 1080 by 400 px so that the touch points
        // below fall inside it.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 400);
        // Refreshed, still empty, and dragged before the next layout pass.
        banner.setDataSource(new ArrayList<>());
        long now = SystemClock.uptimeMillis();
        // A down at x 900 and a move to x 300, 50 ms later, make a 600 px leftward drag at the
        // same height.
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 900, 200, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 300, 200, 0));
        // The listener must have been called exactly twice, both times with -1, and never with any
        // other page.
        assertEquals(Arrays.asList(-1, -1), pages);
    }

    @Test
    public void popupClosesOnATapOutsideOnlyWhenAllowed() {
        LYPopupView popup = new LYPopupView(activity);
        content.addView(popup);
        View mask = popup.findViewById(100);
        mask.performClick();
        // With the default setting, the click leaves the popup in content.
        assertSame(content, popup.getParent());
        popup.setCancelableOnTouchOutside(true);
        mask.performClick();
        // Once a tap outside is allowed, the same click removes the popup from its parent.
        assertNull(popup.getParent());
    }
}
