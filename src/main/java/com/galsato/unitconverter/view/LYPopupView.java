/*
 * A full-screen dimming layer that paints itself a mostly opaque black and holds a transparent,
 * full-size child with id 100, which takes clicks outside any content added on top. Outside clicks
 * close the popup only after setCancelableOnTouchOutside(true). dismiss plays a slide-down on the
 * layer and a fade on that child, then detaches the layer from its parent. The context passed in
 * must be an Activity, since the constructor casts it.
 */
package com.galsato.unitconverter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public class LYPopupView extends FrameLayout implements View.OnClickListener {
    private final int topMargin = 0;
    /**
     * Alpha 221 of 255 lets about 13% of the screen behind show through.
     */
    private final int maskColor = Color.argb(221, 0, 0, 0);
    private boolean cancelableOnTouchOutside = false;
    private View mask;

    private int peekHeight = 0;
    public LYPopupView(Context context) {
        this(context, null);
    }

    public LYPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LYPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup((Activity) context);
    }

    private Animation createSlideOutAnimation() {
        // Moves the view down by its own height over 100 ms; fillAfter keeps it at the end
        // position.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF,1.0f);

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        animation.setFillAfter(true);
        return animation;
    }

    private Animation createFadeOutAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(100);
        animation.setFillAfter(true);
        return animation;
    }

    private void setup(Activity activity){
        setBackgroundColor(maskColor);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        mask = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mask.setLayoutParams(params);
        mask.setBackgroundColor(Color.TRANSPARENT);
        // onClick tells the mask apart from other views by this fixed id.
        mask.setId(100);
        mask.setOnClickListener(this);
        addView(mask);
        // A quarter of the screen height in pixels.
        peekHeight = displayMetrics.heightPixels/4;
    }

    public void dismiss(){
        // The animations are started and the layer is removed from its parent in the same call,
        // not after the 100 ms run ends.
        startAnimation(createSlideOutAnimation());
        mask.startAnimation(createFadeOutAnimation());

        ViewGroup parent = (ViewGroup) getParent();
        if(parent != null){
            parent.removeView(mask);
            parent.removeView(this);
        }

    }

    public void dismissIfAttached(){
        if(!isAttachedToWindow()){
            return;
        }
        dismiss();
    }

    @Override
    public boolean isAttachedToWindow() {
        // Attachment here means having a parent, so both dismiss paths go by the parent, not by
        // the window.
        return getParent() != null;
    }

    @Override
    public void onClick(View v) {
        // Clicks on the mask are ignored unless outside cancelling is on; clicks from any other
        // view using this listener dismiss the popup while it has a parent.
        if(v.getId() == 100 && !cancelableOnTouchOutside){
            return;
        }
        dismissIfAttached();
    }

    public void setCancelableOnTouchOutside(boolean cancelable){
        this.cancelableOnTouchOutside = cancelable;
    }
}
