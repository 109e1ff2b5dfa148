// Stand-in for the segment control library, which no registry serves; written from the app's
// callers. It draws its segments side by side with the selected one filled, starts on segment 0,
// and a tap on a segment selects it and reports its index.
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class SegmentControl extends View {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private static final int NORMAL_COLOR = 0xFFFFFFFF;

    private String[] texts = new String[0];
    private int selectedIndex;
    private OnSegmentControlClickListener listener;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path clip = new Path();
    private final float radius;
    private final float spacing;

    public SegmentControl(Context context) {
        this(context, null);
    }

    /**
     * Reads no XML attributes and uses fixed colors, sizes and corner radius, unlike the library
     * view, which can take these from its layout attributes.
     */
    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 12 * density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(SELECTED_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setText(String... texts) {
        this.texts = texts == null ? new String[0] : texts;
        requestLayout();
        invalidate();
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String text : texts) {
            widest = Math.max(widest, textPaint.measureText(String.valueOf(text)));
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int width = (int) Math.ceil(texts.length * (widest + 2 * spacing)) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(metrics.descent - metrics.ascent + spacing) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = texts.length;
        if (count == 0) {
            return;
        }
        float inset = strokePaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        float right = getWidth() - getPaddingRight() - inset;
        float bottom = getHeight() - getPaddingBottom() - inset;
        float segmentWidth = (right - left) / count;

        rect.set(left, top, right, bottom);
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        fillPaint.setColor(NORMAL_COLOR);
        canvas.drawRect(rect, fillPaint);
        fillPaint.setColor(SELECTED_COLOR);
        canvas.drawRect(left + selectedIndex * segmentWidth, top, left + (selectedIndex + 1) * segmentWidth, bottom, fillPaint);
        canvas.restore();
        canvas.drawRoundRect(rect, radius, radius, strokePaint);

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = (top + bottom) / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                canvas.drawLine(left + i * segmentWidth, top, left + i * segmentWidth, bottom, strokePaint);
            }
            textPaint.setColor(i == selectedIndex ? NORMAL_COLOR : SELECTED_COLOR);
            canvas.drawText(String.valueOf(texts[i]), left + (i + 0.5f) * segmentWidth, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (texts.length == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = segmentAt(event.getX(), event.getY());
            if (index >= 0) {
                selectedIndex = index;
                invalidate();
                if (listener != null) {
                    listener.onSegmentControlClick(index);
                }
            }
        }
        return true;
    }

    /**
     * The segment under the point, or -1 when the point lies outside the control.
     */
    private int segmentAt(float x, float y) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        if (x < left || x >= right || y < 0 || y >= getHeight()) {
            return -1;
        }
        return Math.min(texts.length - 1, (int) ((x - left) * texts.length / (right - left)));
    }
}
