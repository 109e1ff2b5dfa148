/*
 * Draws a divider after each child of a RecyclerView that lays out in one orientation: below each
 * item when vertical, or to its right when horizontal. getItemOffsets reserves a gap of
 * dividerSize pixels for each item, and onDraw paints into that gap. Painting uses the theme's
 * listDivider drawable and, when the four-argument constructor was used, a solid colored rectangle
 * as well. If both exist, both are drawn and the colored rectangle goes on top.
 */
package com.galsato.unitconverter.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private Paint paint;
    /**
     * Thickness in pixels of both the reserved gap and the drawn band. It stays 1 unless the
     * four-argument constructor sets it.
     */
    private int dividerSize = 1;
    /**
     * The single theme attribute read in the constructor, which is why the drawable is read at
     * index 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private int orientation;

    public DividerItemDecoration(Context context, int orientation){
        // Only LinearLayoutManager's two orientation constants are accepted; any other value
        // throws before the theme is read.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray is handed back to the system here and must not be used afterwards.
        a.recycle();
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor){
        this(context, orientation);
        this.dividerSize = dividerSize;
        // A paint exists only when this constructor is used, so the two-argument form draws the
        // theme divider alone.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(dividerColor);
        this.paint.setStyle(Paint.Style.FILL);
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // The divider spans the parent's width inside its horizontal padding, not just the width
        // of the child.
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // RecyclerView places the decoration inset after the child's bottom margin, so the
            // band starts there. For example, a child bottom of 200 with margin 8 and size 2 gives
            // a band from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider!=null){
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint!=null){
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same placement sideways: the band starts after the child's right margin and spans
            // the parent's height inside its padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider!=null){
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint!=null){
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, including the last, gets dividerSize of space below it, or to its right
        // when horizontal, where the divider is drawn.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // The constructor rejects other values, so any orientation that is not vertical here is
        // horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }
}
