/*
 * Builds slide transitions and installs them as an activity window's enter or return transition.
 * Both setters go through createSlideTransition with a fixed 300 ms duration and do nothing before
 * Lollipop, where the transition framework is absent.
 */
package com.galsato.unitconverter.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.transition.Slide;

public class TransitionUtil {
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public static Slide createSlideTransition(long duration, int slideEdge, int mode) {
        Slide slide = new Slide();
        slide.setDuration(duration);
        slide.setSlideEdge(slideEdge);
        slide.setMode(mode);
        // Keeps the status bar background out of the slide, so it stays in place while the content
        // moves.
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        return slide;
    }

    public static void setEnterSlide(int slideEdge, int mode, Activity activity){
        // On older releases the call is a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slideTransition = TransitionUtil.createSlideTransition(300,  slideEdge, mode);
            activity.getWindow().setEnterTransition(slideTransition);
        }
    }

    public static void setReturnSlide(int slideEdge, int mode, Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slideTransition = TransitionUtil.createSlideTransition(300, slideEdge, mode);
            activity.getWindow().setReturnTransition(slideTransition);
        }
    }

}
