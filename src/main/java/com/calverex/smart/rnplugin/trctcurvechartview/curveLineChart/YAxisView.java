/*
 * Draws the left-hand axis of a temperature chart: a dashed horizontal grid line for each label,
 * the label text just above it, a Celsius or Fahrenheit symbol at the top, and three translucent
 * coloured bands for temperature ranges whose bounds come from CurveLineChart. setYItem must be
 * called before the view is drawn, because it supplies the labels and the interval and span that
 * onDraw uses to turn a temperature into a y position. onMeasure sets the width and the axis
 * height, which is the view height less a 40 dp bottom strip; the grid and the bands are both
 * scaled to that height. The setters store colours, opacities, font size and unit in plain fields,
 * and the next draw reads them.
 */
package com.calverex.smart.rnplugin.trctcurvechartview.curveLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class YAxisView extends View {

    /**
     * Labels run from top to bottom. The array stays empty until setYItem runs, and onDraw throws
     * while it is empty.
     */
    private String mYAxis[] = new String[]{};

    private int mWidth;
    private int mHeight;

    private int mOutsideWidth;
    private int mOutsideHeight;
    /**
     * Given in dp. dip2px converts it, and onMeasure subtracts the result from the measured height
     * to get mYAxisHeight.
     */
    private static final int mBottomHeight = 40;
    /**
     * 坐标轴和正文颜色
     */
    private int mYAxisTextColor = Color.parseColor("#8E9091");
    /**
     * 坐标轴Y的最大刻度
     */
    private float mYAxisMax;
    /**
     * Y坐标轴的高度
     */
    private int mYAxisHeight;

    /**
     * 坐标轴文字大小
     */
    private float mYAxisFontSize = 14;
    /**
     * 坐标轴Y轴刻度间距
     */
    private float myAxisInterval;
    /**
     * The range of values that mYAxisHeight covers. setYItem sets it to the interval times the
     * label count; see the example there.
     */
    private float myAxisDistance;

    private boolean isCentigrade;

    private int normalTempAreaColor = Color.parseColor("#7ED321");
    private float normalTempColorOpacity = 0.10f;

    private int lowFeverTempAreaColor = Color.parseColor("#f5a623");
    private float lowFeverColorOpacity = 0.15f;

    private int highFeverTempAreaColor = Color.parseColor("#FF0002");
    private float highFeverColorOpacity = 0.15f;
    private Context mContext;
    public YAxisView(Context context) {
        this(context,null);
    }

    public YAxisView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    public YAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        mContext =context;
    }
    private Paint mDottedPaint = new Paint();
    private DashPathEffect mEffect = new DashPathEffect(new float[]{20,20}, 1);

    /**
     * Rounds to the nearest pixel. At density 2.75, 10 dp gives 27.5 + 0.5, which truncates to 28.
     */
    private int dip2px(float dpValue){
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    private Paint mYAxisPaint = new Paint();
    private Paint mRectPaint = new Paint();
    @Override
    public void onDraw(Canvas canvas) {

        if (mYAxis.length==0) {
            throw new IllegalArgumentException("X or Y items is null");
        }

        mYAxisPaint.setTextSize(dip2px(mYAxisFontSize));
        mYAxisPaint.setColor(mYAxisTextColor);
        mYAxisPaint.setAntiAlias(true);

        //设置虚线画笔
        mDottedPaint.setColor(Color.parseColor("#7A8FAC"));
        mDottedPaint.setStrokeWidth(dip2px(1));
        mDottedPaint.setStyle(Paint.Style.STROKE);
        mDottedPaint.setPathEffect(mEffect);
        mDottedPaint.setAlpha((int) (255 * 0.15f));

        //虚线路径
        Path path = new Path();
        // This is integer division. A 400 px axis with 4 labels gives 100, so the lines fall at
        // 100, 200, 300 and 400, and the last line lies on the bottom edge of the axis area.
        int yPerHeight = mYAxisHeight / mYAxis.length;
        //遍历添加路径起点终点
        for (int i=0; i<mYAxis.length; i++) {
            //当前刻度线的纵坐标
            float y = (i + 1) * yPerHeight;
            //reset重置
            path.reset();
            //虚线路径
            path.moveTo(0, y);
            path.lineTo(mWidth, y);
            // The text baseline sits 6 dp above its grid line and 10 dp in from the left edge.
            canvas.drawText(mYAxis[i], dip2px(10), y-dip2px(6), mYAxisPaint);
            canvas.drawPath(path, mDottedPaint);
        }

        if (isCentigrade) {
            // The unit symbol is centred vertically in the gap above the first grid line, between
            // y 0 and the first label's baseline.
            canvas.drawText("℃", dip2px(10), (yPerHeight-dip2px(6)) /2, mYAxisPaint);
        } else {
            canvas.drawText("℉", dip2px(10), (yPerHeight-dip2px(6)) /2, mYAxisPaint);
        }

        // The top of the view stands one interval above the first label. With graphMax at y 0 and
        // myAxisDistance spanning mYAxisHeight, a temperature T maps to (graphMax - T) /
        // myAxisDistance * mYAxisHeight. For T equal to the first label this gives mYAxisHeight /
        // n, which is the first grid line. Example: labels 40, 38, 36, 34 give graphMax 42 and
        // distance 8, so T = 38 on a 400 px axis lands at 4 / 8 * 400 = 200, the second line.
        float graphMax = mYAxisMax + myAxisInterval;
        float normalTempMax;
        float normalTempMin;
        float lowFeverTempMax;
        float highFeverTempMax;
        if (isCentigrade) {
            normalTempMax = CurveLineChart.C_TEMP_2;
            normalTempMin = CurveLineChart.C_TEMP_3;
            lowFeverTempMax = CurveLineChart.C_TEMP_4;
            highFeverTempMax = CurveLineChart.C_TEMP_5;
        } else {
            normalTempMax = CurveLineChart.F_TEMP_2;
            normalTempMin = CurveLineChart.F_TEMP_3;
            lowFeverTempMax = CurveLineChart.F_TEMP_4;
            highFeverTempMax = CurveLineChart.F_TEMP_5;
        }

        // reset clears the colour and alpha left from the previous draw's last band before each
        // band sets its own.
        mRectPaint.reset();
        mRectPaint.setStyle(Paint.Style.FILL);

        float aHigh = (graphMax-normalTempMax)/myAxisDistance * mYAxisHeight;
        float aLow = (graphMax-normalTempMin)/myAxisDistance * mYAxisHeight;

        mRectPaint.setColor(normalTempAreaColor);
        // setAlpha has to follow setColor, because setColor replaces the alpha with the colour's
        // own. An opacity of 0.10 gives (int) 25.5 = 25.
        mRectPaint.setAlpha((int) (255 * normalTempColorOpacity));
        canvas.drawRect(0, aLow, mWidth,aHigh, mRectPaint);

        float bHigh = (graphMax-lowFeverTempMax)/myAxisDistance * mYAxisHeight;
        mRectPaint.setColor(lowFeverTempAreaColor);
        mRectPaint.setAlpha((int) (255 * lowFeverColorOpacity));
        // This band spans from the low-fever bound's y position to aLow, so it shares the aLow
        // edge with the normal band.
        canvas.drawRect(0, bHigh, mWidth,aLow, mRectPaint);

        float cHigh = (graphMax-highFeverTempMax)/myAxisDistance * mYAxisHeight;
        mRectPaint.setColor(highFeverTempAreaColor);
        mRectPaint.setAlpha((int) (255 * highFeverColorOpacity));
        canvas.drawRect(0, cHigh, mWidth,bHigh, mRectPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST throws. UNSPECIFIED leaves mWidth at its previous value, which is 0 on the first
        // measure, unless an outside size overrides it.
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            throw new IllegalArgumentException(
                    "width must be EXACTLY,you should set like android:width=\"200dp\"");
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else if (widthMeasureSpec == MeasureSpec.AT_MOST) {
            throw new IllegalArgumentException(
                    "height must be EXACTLY,you should set like android:height=\"200dp\"");
        }
        if (mOutsideWidth > 0) {
            mWidth = dip2px(mOutsideWidth);
        }
        // A height set through setHeight is in dp and takes precedence over the height from the
        // spec.
        if (mOutsideHeight > 0) {
            mHeight = dip2px(mOutsideHeight);
        }
        //Y坐标轴的高度
        mYAxisHeight = mHeight - dip2px(mBottomHeight);
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * Takes a value in dp. It applies on the next measure pass, because this setter does not
     * request a layout itself.
     */
    public void setHeight(int height) {
        mOutsideHeight = height;
    }

    /**
     * Expects numeric strings ordered from the top label to the bottom, e.g. "40", "38", "36",
     * "34": the interval is (40 - 34) / 3 = 2 and the distance is 2 * 4 = 8. A single label makes
     * the interval 0 / 0, which is NaN. An empty array fails on yItem[0], and non-numeric text
     * throws NumberFormatException. The method does not redraw, so changes show on the next draw.
     */
    public void setYItem(String yItem[]) {
        int yItemLength = yItem.length;
        float yAxisMax = Float.valueOf(yItem[0]);
        float yAxisMin = Float.valueOf(yItem[yItemLength-1]);
        myAxisInterval = (yAxisMax-yAxisMin) / (yItemLength-1);
        myAxisDistance = myAxisInterval * yItemLength;
        mYAxis = yItem;
        mYAxisMax = Float.valueOf(yItem[0]);
    }

    public void setYAxisTextColor(int color) {
        mYAxisTextColor = color;
    }
    public void setYAxisFontSize(float fontSize) {
        mYAxisFontSize = fontSize;
    }

    /**
     * true selects the Celsius symbol and the C_TEMP band bounds; false selects the Fahrenheit
     * ones.
     */
    public void setIsentigrade(boolean isCentigrade) {
        this.isCentigrade = isCentigrade;
    }
    /**
     * 设置正常温度区域的颜色
     */
    public void setNormalTempAreaColor(int normalTempAreaColor) {
        this.normalTempAreaColor = normalTempAreaColor;
    }
    /**
     * 设置正常温度区域的透明度
     */
    public void setNormalTempColorOpacity(float normalTempColorOpacity) {
        this.normalTempColorOpacity = normalTempColorOpacity;
    }
    /**
     * 设置低热温度区域的颜色
     */
    public void setLowFeverTempAreaColor(int lowFeverTempAreaColor) {
        this.lowFeverTempAreaColor = lowFeverTempAreaColor;
    }
    /**
     * 设置低热温度区域的透明度
     */
    public void setLowFeverColorOpacity(float lowFeverColorOpacity) {
        this.lowFeverColorOpacity = lowFeverColorOpacity;
    }
    /**
     * 设置高热温度区域的颜色
     */
    public void setHighFeverTempAreaColor(int highFeverTempAreaColor) {
        this.highFeverTempAreaColor = highFeverTempAreaColor;
    }
    /**
     * 设置高热温度区域的透明度
     */
    public void setHighFeverColorOpacity(float highFeverColorOpacity) {
        this.highFeverColorOpacity = highFeverColorOpacity;
    }
}
