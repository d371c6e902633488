/*
 * Draws the multi-line chart's vertical axis line and its y-axis labels, building on the simple
 * line chart's y-axis view and using that class's mYAxis, mYAxisPaint, mHeight, mWidth,
 * mYAxisHeight and dip2px. onMeasure runs initPaint and then initData, which works out the
 * paddings, the axis height and the view width. onDraw applies the paints again and returns early
 * if either label array is empty. Otherwise it draws the axis and then the labels, and drawYText
 * needs the axis x position that drawYAxis stores first.
 */
package com.calverex.smart.uispecs.component.multiLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * Draws the Y axis view of the multi-line chart
 *
 */
public class YAxisView extends com.calverex.smart.uispecs.component.simpleLineChart.YAxisView {
    /**
     * Stroke width in dp. Half of its pixel value is added to the axis bottom and to the view
     * width so the whole stroke fits.
     */
    protected static final float mAxisStrokeWidth = 1f;

    protected String[] mXAxis = new String[0];
    protected float mXAxisFontSize = 12f;
    protected int mAxisLineColor = Color.parseColor("#58C7ED");
    /**
     * Only index 0 is written. It holds the x position of the axis line, although the array is
     * sized by the x label count.
     */
    protected int[] mXPoints;
    protected int mPaddingTop;
    protected int mPaddingBottom;
    protected int mYAxisPaddingLeft;
    protected int mYItemMaxWidth;
    protected Path mPath;
    protected Paint mAxisPaint;



    public void setAxisLineColor(int axisLineColor) {
        this.mAxisLineColor = axisLineColor;
    }

    public void setXAxisFontSize(float XAxisFontSize) {
        this.mXAxisFontSize = XAxisFontSize;
    }

    private void drawYAxis(Canvas canvas) {
        // onDraw returns before this point when there are no x labels, so index 0 always exists
        // here.
        mXPoints = new int[mXAxis.length];
        mPath.reset();
        mXPoints[0] = mYAxisPaddingLeft + mYItemMaxWidth;

        mPath.moveTo(mXPoints[0],mPaddingTop);
        // Runs the line half a stroke past mYAxisHeight so the bottom end covers the full stroke
        // thickness.
        mPath.lineTo(mXPoints[0],mYAxisHeight + dip2px(mAxisStrokeWidth) / 2);//Y axis
        canvas.drawPath(mPath, mAxisPaint);
    }

    private void drawYText(Canvas canvas) {
        // The first label sits on the bottom line and, with two or more labels, the last at
        // mPaddingTop. Integer division rounds the step down. For example, height 300, top padding
        // 10 and 5 labels give a step of 72, so lines sit at y 300, 228, 156, 84 and 12.
        int itemHeight=(mYAxisHeight-mPaddingTop)/Math.max(mYAxis.length-1, 1);
        for (int i = 0; i < mYAxis.length; i++) {
            float y = mYAxisHeight - i * itemHeight;
            mPath.reset();
            mPath.moveTo(mXPoints[0] - dip2px(mAxisStrokeWidth) / 2, y);
            mPath.lineTo(mWidth, y);
            String text=mYAxis[i];
            float textWidth = mYAxisPaint.measureText(text);
            // The x position centres the label between 0 and the axis. For example, padding 20,
            // width 60 and text 40 give x 20. The baseline is dropped 4dp so the text sits around
            // its line.
            canvas.drawText(text, (mYAxisPaddingLeft + mYItemMaxWidth - textWidth) / 2,  y + dip2px(4),mYAxisPaint);
        }
    }

    public YAxisView(Context context) {
        this(context, null);
    }

    public YAxisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YAxisView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPath = new Path();
        mAxisPaint = new Paint();
    }

    /**
     * Changes to font sizes take effect in the paddings only when the view is next measured.
     */
    public void initData() {
        // A positive mOutsideHeight replaces the measured height.
        if(mOutsideHeight>0){
            mHeight=mOutsideHeight;
        }
        // Half of the y font height plus 2dp is kept at the top so the highest label is not
        // clipped.
        mPaddingTop= dip2px(mYAxisFontSize+2) / 2;
        // Reserves room below the axis for x labels, sized from the x font plus 9dp.
        mPaddingBottom= dip2px(mXAxisFontSize + 9);
        mYAxisPaddingLeft= dip2px(10);
        mYAxisHeight = mHeight - mPaddingBottom;

        // The label column width is measured from the last, topmost label only.
        mYItemMaxWidth = (int) mYAxisPaint.measureText(mYAxis[mYAxis.length-1]);
        // The width is replaced only when that label has a nonzero width. For example, 20px
        // padding, a 40px label and a 2px stroke give 1 + 20 + 40 = 61.
        if (mYItemMaxWidth > 0) {
            mWidth = dip2px(mAxisStrokeWidth) / 2 + mYAxisPaddingLeft + mYItemMaxWidth;
        }
    }


    /**
     * Called from both onMeasure and onDraw, so colour changes made through the setters show on
     * the next draw.
     */
    public void initPaint() {
        mYAxisPaint.setTextSize(dip2px(mYAxisFontSize));
        mYAxisPaint.setColor(mYAxisTextColor);
        mYAxisPaint.setAntiAlias(true);
        mAxisPaint.setColor(mAxisLineColor);
        mAxisPaint.setStrokeWidth(dip2px(mAxisStrokeWidth));
        mAxisPaint.setAntiAlias(true);
        mAxisPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        initPaint();
        if (mXAxis.length == 0 || mYAxis.length==0) {
            return;
        }
        drawYAxis(canvas);
        drawYText(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // initPaint must come first because initData measures text with mYAxisPaint's size.
        initPaint();
        initData();
    }

    /**
     * Neither item setter calls requestLayout or invalidate, so the caller must start a new
     * measure or draw.
     */
    public void setXItem(String[] xItem) {
        this.mXAxis = xItem;
    }

    public void setYItem(String[] yItem){
        this.mYAxis=yItem;
    }
}
