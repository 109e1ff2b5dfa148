/*
 * Draws an on-screen protractor on a transparent SurfaceView placed above its window: a vertical
 * baseline with a short mark to its left at the centre, and, as the finger moves, a ray from the
 * centre to the touch point labelled with the angle on both scales. The surface callback runs
 * drawDial once the surface exists. drawDial sets up the shared paint and holder and installs
 * TouchDrawListener, which relies on both and redraws the whole frame on each move.
 */
package com.galsato.unitconverter.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.galsato.unitconverter.R;

import java.text.DecimalFormat;

public class ProtractorView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private Paint paint;
    private int centerX = 0;
    private int centerY = 0;
    private int strokeWidth = 5;
    private int textSize = 16;
    private DecimalFormat formatter = new DecimalFormat("0.##");

    public ProtractorView(Context context) {
        super(context);
        init();
    }

    public ProtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProtractorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int spToPx(int sp) {
        // Converts with the system display metrics, so textSize 16 is read as 16 sp at the
        // device's density and font scale.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    private void init() {
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    private void drawDial() {
        centerX = 100;
        // Centres the mark between the baseline's ends at y 50 and y height minus 50; for a height
        // of 600 this gives 250 + 50 = 300.
        centerY = (getHeight() - 100) / 2 + 50;
        holder = getHolder();
        paint = new Paint();
        paint.setColor(ActivityCompat.getColor(getContext(), R.color.colorPrimary));
        paint.setStrokeWidth(strokeWidth);
        paint.setTextSize(spToPx(textSize));

        holder.setFormat(PixelFormat.TRANSPARENT);
        Canvas canvas = holder.lockCanvas();
        // lockCanvas returns null if the surface is not ready; returning here also skips
        // installing the touch listener.
        if (canvas == null) return;
        canvas.drawLine(centerX, 50, centerX, getHeight() - 50, paint);
        canvas.drawLine(centerX, centerY, centerX - 50, centerY, paint);
        this.holder.unlockCanvasAndPost(canvas);

        setOnTouchListener(new TouchDrawListener());
    }

    public void drawRotatedText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
        // Rotates about the text's anchor, draws, then rotates back, so the canvas is left
        // unrotated for later drawing.
        if (angle != 0)
            canvas.rotate(angle, x, y);
        canvas.drawText(text, x, y, paint);
        if (angle != 0)
            canvas.rotate(-angle, x, y);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawDial();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {}

    private class TouchDrawListener implements OnTouchListener {
        private float touchX, touchY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                touchX = event.getX();
                touchY = event.getY();

                Canvas canvas = holder.lockCanvas();
                // The canvas is cleared to transparent and the baseline is redrawn on each move,
                // so only the latest ray and labels remain.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.drawLine(centerX, 50, centerX, getHeight() - 50, paint);
                canvas.drawLine(centerX, centerY, centerX - 50, centerY, paint);
                // Only touches on or right of the baseline draw a ray.
                if (touchX >= centerX) {
                    canvas.drawLine(centerX, centerY, touchX, touchY, paint);
                    // The angle is measured from the downward vertical. From a centre at (100,
                    // 300), a touch at (200, 400) gives atan(100 / 100) = 45, while a touch at
                    // (200, 200) gives -45, which is shifted to 135. The inner value therefore
                    // runs from 0 to 180 going upward, and the outer value is its complement to
                    // 180.
                    double ang = Math.toDegrees(Math.atan((touchX - centerX) / (touchY - centerY)));
                    if (ang < 0) ang += 180;
                    // "0.##" keeps at most two decimals, so 45.678 becomes 45.68.
                    String posOutScale = formatter.format(180 - ang);
                    String posInScale = formatter.format(ang);

                    // Both labels sit near the ray's midpoint, the outer one 50 px to one side
                    // along (cos, -sin) of the angle and the inner one 80 px to the other side.
                    // Both are turned by 90 minus the angle so they follow the ray.
                    drawRotatedText(canvas, posOutScale,
                            (float) ((touchX + centerX) / 2 + 50 * Math.cos(Math.toRadians(ang))),
                            (float) ((touchY + centerY) / 2 - 50 * Math.sin(Math.toRadians(ang))),
                            paint, (float) (90 - ang));
                    drawRotatedText(canvas, posInScale,
                            (float) ((touchX + centerX) / 2 - 80 * Math.cos(Math.toRadians(ang))),
                            (float) ((touchY + centerY) / 2 + 80 * Math.sin(Math.toRadians(ang))),
                            paint, (float) (90 - ang));
                }
                holder.unlockCanvasAndPost(canvas);
            }
            // Consuming every event, ACTION_DOWN included, keeps the following ACTION_MOVE events
            // coming to this listener.
            return true;
        }
    }
}
