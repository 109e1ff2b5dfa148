/*
 * Draws ruler ticks along two edges: tick i sits at i times height over tickCount down the right
 * edge and at i times width over divisor along the top edge. setTextSize, setTickLength and
 * setRange return this for chaining and only store values. refresh requests a redraw, and
 * onSizeChanged supplies the sizes that onDraw uses.
 */
package com.galsato.unitconverter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.galsato.unitconverter.R;

public class RulerView extends View{
    private Paint paint;
    private int divisor = 1;
    private int tickLength = 15, tickCount = 1;
    private int viewHeight = 1, viewWidth = 1;

    public RulerView(Context context){
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
    }

    private void drawTicks(Canvas canvas){
        for(int i = 0;i < tickCount;i++){
            // The arithmetic is integer before the float conversion; a height of 1000 with 100
            // ticks puts tick i at 10 i.
            float dy = i * viewHeight / tickCount;
            // Ticks closer to the top than tickLength draw only a short mark of length dy at each
            // top corner. With the numbers above and tickLength 15, i 0 and 1 take this path, so
            // tick 0 draws zero-length lines and gets no label.
            if(dy < tickLength) {
                canvas.drawLine(dy, 0, dy, dy, paint);
                canvas.drawLine(viewWidth - dy, dy, viewWidth, dy, paint);
            }else {
                drawVerticalTick(canvas, i);
                drawHorizontalTick(canvas, i);
            }
        }
    }

    private void drawVerticalTick(Canvas canvas, int i){
        int dLength = tickLength;
        // With tickLength 15, plain ticks are 15 long, every fifth tick is 15 * 3 / 2 = 22 and
        // every tenth is 30, labelled with i / 10.
        if(i % 5 == 0) {
            dLength = dLength * 3 / 2;
            if(i % 10 == 0){
                dLength = tickLength * 2;
                int value = i / 10;
                float x = viewWidth - (tickLength + dLength);
                float y = i * viewHeight / tickCount + tickLength / 2;
                // The label is turned 90 degrees about a point left of the tick so the number
                // reads along the right edge.
                canvas.rotate(90, x, y);
                canvas.drawText(value + "",  x - tickLength, y + tickLength, paint);
                canvas.rotate(-90, x, y);
            }
        }
        canvas.drawLine(viewWidth - dLength, i * viewHeight / tickCount, viewWidth, i * viewHeight / tickCount, paint);
    }

    private void drawHorizontalTick(Canvas canvas, int i){
        int dLength = tickLength;
        if(i % 5 == 0) {
            dLength = dLength * 3 / 2;
            if(i % 10 == 0){
                dLength = tickLength * 2;
                int value = i / 10;
                float textWidth = paint.measureText(value + "");
                // The label is centred on the tick by half its measured width and placed below the
                // tick's end.
                canvas.drawText(value + "", i * viewWidth / divisor - textWidth / 2, tickLength * 3 / 2 + dLength, paint);
            }
        }
        canvas.drawLine(i * viewWidth / divisor, 0, i * viewWidth / divisor, dLength, paint);
    }

    public RulerView setTextSize(float size){
        paint.setTextSize(size);
        return this;
    }

    public RulerView setTickLength(int tick){
        this.tickLength = tick;
        return this;
    }

    public RulerView setRange(int divisor, int tickCount){
        this.divisor = divisor;
        this.tickCount = tickCount;
        return this;
    }

    public void refresh(){
        // The setters do not redraw, so call this after changing them.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTicks(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
    }
}
