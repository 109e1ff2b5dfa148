/*
 * Draws a gauge: a 240-degree outline arc with major and minor ticks and labels, an inner gradient
 * arc, a unit caption, a needle at the current value, and that value as seven-segment digits.
 * onMeasure computes the radius, center, both arc rectangles and needle lengths, and onDraw reads
 * them, so drawing relies on a measure pass having run first. Angles follow the canvas convention
 * of degrees clockwise from the positive x axis, so the arc runs from 150° at lower left, over the
 * top, to 390° (30°) at lower right. setValue accepts only values in minValue..maxValue and
 * schedules a redraw.
 */
package com.galsato.unitconverter.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.galsato.unitconverter.R;

public class DashboardView extends View {
    /**
     * 150 plus 240 ends at 390, which is 30° at the lower right, leaving a 120° gap at the bottom.
     */
    private int startAngle = 150;
    private int sweepAngle = 240;
    /**
     * Radius of the outline arc in pixels, set in onMeasure from the resolved width.
     */
    private int radius;

    private int minValue = 0;
    /**
     * Range and tick layout together fix the labels: (160 - 0) / 8 = 20 per major tick. A
     * subdivisions value of 2 puts one minor tick between each pair of major ones.
     */
    private int maxValue = 160;
    private int tickCount = 8;
    private int subdivisions = 2;
    private String[] labels;
    private Paint paint;
    private int strokeWidth;  // 弧的宽度
    private int innerRadius; // 长刻度线的长度
    private int tickInset; // 刻度文字到外圆的距离
    private int needleLength; // 指针长度
    private int tailLength;  // 指针尾部
    private int padding; //各方向需要的最大padding
    /**
     * Stays inside minValue..maxValue, since setValue drops any other value.
     */
    private int value = minValue; //初始化数值
    private RectF arcBounds; // 刻度背景线的矩形
    private RectF gradientBounds; // 渐变弧的矩形
    private int[] gradientColors;// 渐变色数组
    private String unit = "dB"; // 中间单位
    private Rect textBounds; // 用于测量文字的边界
    /**
     * Gauge center. onMeasure briefly sets both to 0 and then to half the measured width, so the
     * vertical center is also derived from the width.
     */
    private float centerX;
    private float centerY;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * dp 转 px
     *
     * @param dp dp 像素值
     * @return int int
     */
    private int dpToPx(int dp) {
        // Uses the system display metrics, not the view's own resources, and truncates toward
        // zero, so 3 dp at density 2.625 gives 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    private void initialize() {
        // The tick length includes the stroke width, and the label inset adds 4 dp more, so labels
        // sit just inside the major ticks.
        strokeWidth = dpToPx(3);
        innerRadius = dpToPx(8 ) + strokeWidth;
        tickInset = innerRadius + dpToPx(4);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        arcBounds = new RectF();
        gradientBounds = new RectF();
        textBounds = new Rect();

        // One label per major tick plus the end point gives nine labels: 0, 20, …, 160.
        labels = new String[tickCount + 1];
        for (int i = 0; i < labels.length; i++) {
            int divide = (maxValue - minValue) / tickCount;
            labels[i] = String.valueOf(minValue + divide * i);
        }

        // Gradient stops for the inner arc, from the primary color through yellow to red.
        gradientColors = new int[]{
                ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), R.color.yellow),
                ContextCompat.getColor(getContext(), R.color.red)
        };
    }


    /**
     * sp 转 px
     *
     * @param sp sp 像素值
     * @return int int
     */
    private int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }


    private SweepGradient createGradient() {
        // Positions are fractions of a full turn: the three colors sit at 0, 7/18 (140°) and
        // 240/360 (240°), so red lands at the arc's end. The matrix rotates the sweep by
        // startAngle - 3 = 147°, so the gradient begins 3° before the arc, which onDraw starts 1°
        // late.
        float[] pos = new float[]{0, 7f / 18, sweepAngle / 360f};
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, gradientColors, pos);
        Matrix matrix = new Matrix();
        matrix.setRotate(startAngle - 3, centerX, centerY);
        sweepGradient.setLocalMatrix(matrix);
        return sweepGradient;
    }

    /**
     * 根据设定的半径和角度，计算对应坐标
     *
     * @param radius 半径
     * @param angle  角度
     * @return float [ ] float [ ]
     */
    public float[] pointOnCircle(int radius, float angle) {
        // The branches split by quadrant, but each yields centerX + cos(angle) × radius and
        // centerY + sin(angle) × radius with y pointing down, including angles past 360 such as
        // 390. For example, 150° with radius 100 gives (centerX - 86.6, centerY + 50).
        float[] point = new float[2];
        double radiana = Math.toRadians(angle);
        if (angle < 90) {
            point[0] = (float) (centerX + Math.cos(radiana) * radius);
            point[1] = (float) (centerY + Math.sin(radiana) * radius);
        } else if (angle == 90) {
            point[0] = centerX;
            point[1] = centerY + radius;
        } else if (90 < angle && angle < 180) {
            radiana = Math.PI * (180 - angle) / 180.0;
            point[0] = (float) (centerX - Math.cos(radiana) * radius);
            point[1] = (float) (centerY + Math.sin(radiana) * radius);
        } else if (angle == 180) {
            point[0] = centerX - radius;
            point[1] = centerY;
        } else if (180 < angle && angle < 270) {
            radiana = Math.PI * (angle - 180) / 180.0;
            point[0] = (float) (centerX - Math.cos(radiana) * radius);
            point[1] = (float) (centerY - Math.sin(radiana) * radius);
        } else if (angle == 270) {
            point[0] = centerX;
            point[1] = centerY - radius;
        } else {
            radiana = Math.PI * (360 - angle) / 180.0;
            point[0] = (float) (centerX + Math.cos(radiana) * radius);
            point[1] = (float) (centerY - Math.sin(radiana) * radius);
        }
        return point;
    }


    public int getValue() {
        return value;
    }


    /**
     * Draws one seven-segment digit, centered offsetX from centerX and 40 dp below the center.
     * Each segment is drawn at full alpha when lit and at 255 / 10 = 25 when not, so unlit
     * segments stay faintly visible; -1 dims all seven and shows a blank place.
     */
    private void drawDigit(Canvas canvas, int digit, int offsetX) {
        int digitWidth = dpToPx(5);
        int digitHeight = dpToPx(10);
        int seperateWidth = dpToPx(2);

        float offset = centerX + offsetX;
        float startY = centerY + dpToPx(40);


        // Each condition lists the digits for which that segment is off; for 0, only the middle
        // segment is dimmed.
        paint.setAlpha(digit == -1 || digit == 1 || digit == 4 ? 255 / 10 : 255);
        canvas.drawLine(offset - digitWidth, startY,
                offset + digitWidth, startY, paint); // 上

        paint.setAlpha(digit == -1 || digit == 1 || digit == 2 || digit == 3 || digit == 7 ? 255 / 10 : 255);
        canvas.drawLine(offset - digitWidth - seperateWidth, startY + seperateWidth,
                offset - digitWidth - seperateWidth, startY + seperateWidth + digitHeight, paint); //左上


        paint.setAlpha(digit == -1 || digit == 5 || digit == 6 ? 255 / 10 : 255);
        canvas.drawLine(offset + digitWidth + seperateWidth, startY + seperateWidth,
                offset + digitWidth + seperateWidth, startY + seperateWidth + digitHeight, paint); //右上


        paint.setAlpha(digit == -1 || digit == 0 || digit == 1 || digit == 7 ? 255 / 10 : 255);
        canvas.drawLine(offset - digitWidth, startY + seperateWidth * 2 + digitHeight,
                offset + digitWidth, startY + seperateWidth * 2 + digitHeight, paint); // 中

        paint.setAlpha(digit == -1 || digit == 1 || digit == 3 || digit == 4
                || digit == 5 || digit == 7 || digit == 9 ? 255 / 10 : 255);
        canvas.drawLine(offset - digitWidth - seperateWidth, startY + seperateWidth * 3 + digitHeight,
                offset - digitWidth - seperateWidth, startY + seperateWidth * 3 + digitHeight * 2, paint); // 左下


        paint.setAlpha(digit == -1 || digit == 2 ? 255 / 10 : 255);
        canvas.drawLine(offset + digitWidth + seperateWidth, startY + seperateWidth * 3 + digitHeight,
                offset + digitWidth + seperateWidth, startY + seperateWidth * 3 + digitHeight * 2, paint); // 右下

        paint.setAlpha(digit == -1 || digit == 1 || digit == 4 || digit == 7 ? 255 / 10 : 255);
        canvas.drawLine(offset - digitWidth, startY + seperateWidth * 4 + digitHeight * 2,
                offset + digitWidth, startY + seperateWidth * 4 + digitHeight * 2, paint); // 下

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(ContextCompat.getColor(getContext(), R.color.transparent));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint); // 圆环

        // cos and sin of startAngle - 180 = -30° place the outer point at 150° on a circle
        // centered at padding + strokeWidth + radius, which matches centerX up to integer
        // rounding. The line runs inward by innerRadius.
        double cosValue = Math.cos(Math.toRadians(startAngle - 180));
        double sinValue = Math.sin(Math.toRadians(startAngle - 180));
        float startX1 = (float) (padding + strokeWidth + (radius * (1 - cosValue)));
        float startY1 = (float) (padding + strokeWidth + (radius * (1 - sinValue)));
        float stopX1 = (float) (padding + strokeWidth + radius - ((radius - innerRadius) * cosValue));
        float stopY1 = (float) (padding + strokeWidth + radius - ((radius - innerRadius) * sinValue));
        canvas.save();
        // 画起始刻度线
        canvas.drawLine(startX1, startY1, stopX1, stopY1, paint);
        //画主刻度尺
        float angleLeft = sweepAngle * 1.0f / tickCount;
        // Each pass rotates the canvas 240 / 8 = 30° about the center and redraws the same line,
        // giving nine major ticks counting the one above; save and restore undo the rotation.
        for (int i = 0; i < tickCount; i++) {
            canvas.rotate(angleLeft, centerX, centerY);
            canvas.drawLine(startX1, startY1, stopX1, stopY1, paint);
        }

        canvas.restore();
        canvas.save();
        // 画副刻度线
        paint.setStrokeWidth(strokeWidth * 1f / 2);
        float stopX2 = (float) (padding + strokeWidth + radius - ((radius - innerRadius * 2 / 3f) * cosValue));
        float stopY2 = (float) (padding + strokeWidth + radius - ((radius - innerRadius * 2 / 3f) * sinValue));
        canvas.drawLine(startX1, startY1, stopX2, stopY2, paint);
        float angleLeft2 = sweepAngle * 1.0f / (tickCount * subdivisions);
        // Minor ticks step 240 / 16 = 15° and skip multiples of subdivisions, where major ticks
        // already stand, so they fall at 165°, 195°, …, 375°. They are two thirds the major length
        // and half the stroke width.
        for (int i = 1; i < tickCount * subdivisions; i++) {
            canvas.rotate(angleLeft2, centerX, centerY);
            if (i % subdivisions != 0) {
                canvas.drawLine(startX1, startY1, stopX2, stopY2, paint);
            }
        }

        canvas.restore();

        // 画文字
        paint.setTextSize(spToPx(16));
        paint.setStyle(Paint.Style.FILL);

        float angle2 = sweepAngle * 1.0f / tickCount;
        for (int i = 0; i <= tickCount; i++) {
            // Labels go on a circle tickInset inside the outline, at 150°, 180°, …, 390°.
            float angle = startAngle + i * angle2;
            float[] coord = pointOnCircle(radius - tickInset, angle);

            // set text paint align
            float partAngle = angle % 360f;
            // Labels on the left side are left-aligned and those on the right are right-aligned,
            // so the text extends toward the center; near the top it is centered.
            if (partAngle > 135f && partAngle < 225f) {
                paint.setTextAlign(Paint.Align.LEFT);
            } else if ((partAngle >= 0f && partAngle < 45f) || (partAngle > 315f && partAngle <= 360f)) {
                paint.setTextAlign(Paint.Align.RIGHT);
            } else paint.setTextAlign(Paint.Align.CENTER);

            paint.getTextBounds(unit, 0, unit.length(), textBounds);
            int unitHeight = textBounds.height(); // 面板单位的高度，用于定义数值标签的偏移
            int layoutOffset = (unitHeight) / 2;
            // Vertical offsets come from the height of the unit text. The four labels nearest the
            // arc ends drop half that height; the 240° and 300° labels drop a full height and
            // shift half a height toward the middle; the rest drop a full height. The index tests
            // match tickCount 8.
            if (i <= 1 || i >= tickCount - 1)
                canvas.drawText(labels[i], coord[0], coord[1] + layoutOffset, paint);
            else if (i == 3)
                canvas.drawText(labels[i], coord[0] + unitHeight / 2, coord[1] + unitHeight, paint);
            else if (i == tickCount - 3)
                canvas.drawText(labels[i], coord[0] - unitHeight / 2, coord[1] + unitHeight, paint);
            else canvas.drawText(labels[i], coord[0], coord[1] + unitHeight, paint);
        }

        // 画渐变弧
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(10));
        SweepGradient sweepGradient = createGradient();

        paint.setShader(sweepGradient);
        // startAngle + 1f是因为弧的起始位置受Shader的旋转影响，sweepAngle - 2f同理;
        canvas.drawArc(gradientBounds, startAngle + 1f, sweepAngle - 2f, false, paint);

        // Cap, style and shader are reset so the later circle and needle are drawn solid, without
        // the gradient.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);

        // 画单位
        if (!TextUtils.isEmpty(unit)) {
            paint.setTextSize(spToPx(16));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.getTextBounds(unit, 0, unit.length(), textBounds);
            // The caption sits three text heights above the center.
            canvas.drawText(unit, centerX, centerY - 3 * textBounds.height(), paint);
        }

        // 画指针中心圆
        float tempAngle = startAngle + (sweepAngle * (this.value - minValue)) / (maxValue - minValue);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.darkgray));
        // The hub radius and the needle stroke, radius / 8 / 3, both truncate as ints.
        canvas.drawCircle(centerX, centerY, radius/8, paint);

        // 画指针
        paint.setStrokeWidth(radius/8/3);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.green));
        float[] point1 = pointOnCircle(needleLength, tempAngle);
        canvas.drawLine(point1[0], point1[1], centerX, centerY, paint);
        
        // The tail points the opposite way, at tempAngle + 180, for a fixed 25 dp.
        float[] point2 = pointOnCircle(tailLength, tempAngle+180);
        canvas.drawLine(centerX, centerY, point2[0], point2[1], paint);

        // 画数值
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        paint.setStrokeWidth(dpToPx(2));
        int offset = dpToPx(22);

        // The middle digit (value - 100) / 10 assumes value is below 200. This holds because
        // maxValue is 160.
        if (value >= 100) {// 3位数字
            drawDigit(canvas, value / 100, -offset);
            drawDigit(canvas, (value - 100) / 10, 0);
            drawDigit(canvas, (value % 100) % 10, offset);
        } else if (value < 10) { // 1位数字
            drawDigit(canvas, -1, -offset);
            drawDigit(canvas, -1, 0);
            drawDigit(canvas, value, offset);
        } else {//2位数字
            drawDigit(canvas, -1, -offset);
            drawDigit(canvas, value / 10, 0);
            drawDigit(canvas, value % 10, offset);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // All four paddings are replaced by the largest one, so the square layout below can inset
        // the arc evenly on every side.
        padding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()), Math.max(getPaddingRight(), getPaddingBottom()));
        setPadding(padding, padding, padding, padding);
        // The width is 260 dp unless the parent's spec decides otherwise; the height is derived
        // from it.
        int size = resolveSize(dpToPx(260), widthMeasureSpec); // 控件的宽度
        radius = (size - padding * 2 - (strokeWidth * 2)) / 2;
        float centerOffset = radius + strokeWidth * 2;
        // The arc's lowest point is taken around the origin; the real center is set below.
        centerX = centerY = 0;
        // With the center at the origin, both arc ends, at 150° and 390°, lie radius / 2 below it.
        // Adding radius plus two strokes gives the distance from the top of the circle to the arc
        // ends. At density 1 with no padding, size 260 gives radius 127 and height 63.5 + 133 =
        // 196 px, so the bottom of the full circle is cut off where the gap lies.
        float[] leftPoint = pointOnCircle(radius, startAngle);
        float[] rightPoint = pointOnCircle(radius, startAngle + sweepAngle);
        float arcBottom = Math.max(leftPoint[1] + centerOffset, rightPoint[1] + centerOffset);

        int height = (int) arcBottom + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(size, height);

        // The center is set from the width only, and the arc rectangle also uses the measured
        // width for its bottom edge, so the circle stays square.
        centerX = centerY = getMeasuredWidth() / 2f;
        // 原点==圆心
        arcBounds.set(
                getPaddingLeft() + strokeWidth,
                getPaddingTop() + strokeWidth,
                getMeasuredWidth() - getPaddingRight() - strokeWidth,
                getMeasuredWidth() - getPaddingBottom() - strokeWidth);
        paint.setTextSize(spToPx(16));
        // The height of "0" at 16 sp sizes the inset of the gradient arc, which sits tickInset
        // plus one text height plus 30 dp inside the padded square on each side, leaving room for
        // the labels.
        String label = "0";
        paint.getTextBounds(label, 0, label.length(), textBounds);
        gradientBounds.set(
                getPaddingLeft() + tickInset + textBounds.height() + dpToPx(30),
                getPaddingTop() + tickInset + textBounds.height() + dpToPx(30),
                getMeasuredWidth() - getPaddingRight() - tickInset - textBounds.height() - dpToPx(30),
                getMeasuredWidth() - getPaddingBottom() - tickInset - textBounds.height() - dpToPx(30));

        // The needle stops 30 dp short of the outline radius; the tail length is fixed.
        needleLength = radius - dpToPx(30);
        tailLength = dpToPx(25);
    }

    /**
     * Sets the value.
     *
     * @param value the value
     */
    public void setValue(int value) {
        // Values that are equal to the current one, smaller than minValue or larger than maxValue
        // are dropped without clamping, so the dial keeps its old reading. postInvalidate lets
        // this be called from a non-UI thread.
        if (this.value == value) {
            return;
        }
        if (value < minValue) {
            return;
        }
        if (value > maxValue) {
            return;
        }
        this.value = value;
        postInvalidate();
    }
}
