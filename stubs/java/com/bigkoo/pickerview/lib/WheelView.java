// Stand-in for the pickerview library's wheel view, which no registry serves; written from the app's
// callers. It draws the items around the current one, and a vertical drag, fling or tap moves the
// selection and reports it. setCurrentItem moves it at once and reports nothing.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    /**
     * A fling runs on for this many milliseconds at the speed the finger left with, less a speed
     * of one item per FLING_MILLIS / 2, so that a slow drag stops where the finger stops.
     */
    private static final int FLING_MILLIS = 200;

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int currentItem;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final int touchSlop;

    private boolean dragging;
    private float downY;
    private float lastY;
    private long lastTime;
    /**
     * Speed of the last move in pixels per millisecond.
     */
    private float velocity;
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFFA0A0A0);
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF2A2A2A);
        linePaint.setColor(0xFFD5D5D5);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        itemHeight = textSize * 2;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Moves the wheel to index at once without calling the listener.
     */
    public void setCurrentItem(int index) {
        currentItem = index;
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * The index that lies steps items below the current one, or -1 beyond the ends of a non-cyclic
     * wheel.
     */
    private int indexAt(int steps) {
        int count = itemCount();
        int index = currentItem + steps;
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < itemCount(); i++) {
            widest = Math.max(widest, centerPaint.measureText(String.valueOf(adapter.getItem(i))));
        }
        int width = (int) Math.ceil(widest + itemHeight) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(VISIBLE_ITEMS * itemHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = centerY();
        float half = itemHeight / 2;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        canvas.drawLine(left, centerY - half, right, centerY - half, linePaint);
        canvas.drawLine(left, centerY + half, right, centerY + half, linePaint);
        if (itemCount() == 0) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        float centerX = (left + right) / 2;
        int first = (int) Math.floor((-centerY - dragOffset) / itemHeight) - 1;
        int last = (int) Math.ceil((getHeight() - centerY - dragOffset) / itemHeight) + 1;
        for (int steps = first; steps <= last; steps++) {
            int index = indexAt(steps);
            if (index < 0) {
                continue;
            }
            float y = centerY + steps * itemHeight + dragOffset;
            Paint paint = Math.abs(y - centerY) < half ? centerPaint : textPaint;
            canvas.drawText(String.valueOf(adapter.getItem(index)), centerX, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                lastTime = event.getEventTime();
                velocity = 0;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                long elapsed = event.getEventTime() - lastTime;
                if (elapsed > 0) {
                    velocity = (y - lastY) / elapsed;
                }
                lastY = y;
                lastTime = event.getEventTime();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    dragOffset = y - downY;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                int steps;
                if (dragging || Math.abs(event.getY() - downY) > touchSlop) {
                    // A finger held still before it lifts makes no fling.
                    if (event.getEventTime() - lastTime > 100) {
                        velocity = 0;
                    }
                    float flingSpeed = Math.max(0, Math.abs(velocity) - 2 * itemHeight / FLING_MILLIS);
                    float distance = event.getY() - downY + Math.signum(velocity) * flingSpeed * FLING_MILLIS;
                    steps = -Math.round(distance / itemHeight);
                } else {
                    // A tap selects the item under the finger.
                    steps = Math.round((event.getY() - centerY()) / itemHeight);
                }
                dragging = false;
                dragOffset = 0;
                select(steps);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                dragOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves the selection by steps items, stopping at the ends of a non-cyclic wheel, and reports it.
     */
    private void select(int steps) {
        int count = itemCount();
        int index = currentItem + steps;
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        currentItem = index;
        invalidate();
        // The listener hears the new index at once, with no scroll animation. The library's wheel
        // scrolls to the item first and reports it only after that scroll has settled.
        if (listener != null) {
            listener.onItemSelected(index);
        }
    }
}
