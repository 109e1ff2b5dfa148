/*
 * A TextureView that shrinks one measured side to keep a width-to-height ratio within the space
 * offered, once setAspectRatio is given two non-zero values. Until then it takes the full spec
 * sizes.
 */
package com.galsato.unitconverter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AspectTextureView extends TextureView {

    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AspectTextureView(Context context) {
        this(context, null);
    }

    public AspectTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (ratioWidth == 0 || ratioHeight == 0) {
            // Size is not set
        } else {
            // Keeps whichever side fits. With ratio 4:3 and specs 1080 × 1920, 1080 is less than
            // 1920 × 4 / 3 = 2560, so the height becomes 1080 × 3 / 4 = 810; integer division
            // truncates the result.
            if (width < height * ratioWidth / ratioHeight) {
                height = width * ratioHeight / ratioWidth;
            } else {
                width = height * ratioWidth / ratioHeight;
            }
        }

        setMeasuredDimension(width, height);
    }

    public void setAspectRatio(int width, int height) {
        // Zero is allowed and switches the ratio off; requestLayout makes onMeasure run again with
        // the new values.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }
}
