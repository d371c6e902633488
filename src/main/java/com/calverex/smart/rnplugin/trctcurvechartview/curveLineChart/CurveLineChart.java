/*
 * Draws a series of temperature readings as a smooth curve over a row of x labels, with shown
 * readings marked and coloured by temperature band. Setters only store values; onMeasure turns the
 * dp sizes into pixel width, height and plot height, and onDraw maps each reading to a y position
 * using the scale setYItem derives from the Y labels. onDraw pads the points into a list, asks
 * calControlPoints for two control points per segment through shared fields, and joins the
 * segments with cubic Béziers. It draws a "no data" message instead when the Y labels, X labels or
 * readings are empty.
 */
package com.calverex.smart.rnplugin.trctcurvechartview.curveLineChart;

import app.device.TextAndConfigUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.amazon.identity.auth.device.authorization.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图控件
 */
public class CurveLineChart extends View {

    /**
     * Only columns whose index is a multiple of this value get a label and marker, e.g. 3 marks 0,
     * 3, 6; 0 marks none and leaves the width undivided.
     */
    private int xIntervalNum; // X轴坐标刻度间隔数量

    private String[] mYAxis = new String[]{}; // Y轴坐标文字列表

    private int mHeight; // 控件高度
    private int mWidth; // 控件宽度

    /**
     * Set by setYItem; labels 42.2 down to 35.0 in five steps give a maximum of 42.2, an interval
     * of 1.8 and a span of 5 × 1.8 = 9.0.
     */
    private float mYAxisMax; // 纵坐标刻度的最大值
    private float myAxisInterval; // 纵坐标刻度的间隔
    private float myAxisDistance; // 纵坐标刻度的总跨度

    private float mYAxisFontSize = 14f; // Y轴字体大小（dp）
    private String[] mXAxis = new String[]{}; // X轴坐标文字列表
    private int mXAxisTextColor = Color.parseColor("#8E9091");// X轴文字默认颜色
    private float mXAxisFontSize = 14f;// X轴字体大小（dp）

    private int mPointColor = Color.parseColor("#8E9091");// 折线及温度点的颜色

    private String[] mPoints = new String[]{}; // 显示点的温度组
    /**
     * Sizes in dp; when positive they replace the measure-spec size in onMeasure.
     */
    private int mOutsideHeight;// 外部设置的控件高度
    private int mOutsideWidth;// 外部设置的控件宽度

    /**
     * Pixel height of the plot area, set in onMeasure and read in onDraw; it stays 0 until the
     * first measure.
     */
    private int mYAxisHeight; // Y轴高度

    private static final String mNoDataMsg = "no data";

    private Context mContext;
    private Paint mXAxisPaint = new Paint();
    private List<PointF> mPointFs = new ArrayList<>();
    private Paint mLinePaint = new Paint();
    private Paint mPointPaint = new Paint();
    private Paint mPointPaint1 = new Paint();
    private Paint mLineTextPaint = new Paint();

    private boolean isCentigrade;// 是否摄氏度，true：摄氏度，false：华氏度

    private int mPointOtherTextColor = Color.BLACK;//低于正常体温颜色的字体的颜色
    private int mPointNormalTextColor = Color.parseColor("#09D672");// 正常体温颜色字体的颜色
    private int mPointLowFeverTextColor = Color.parseColor("#FFBD4F");//  低热体温颜色字体的颜色
    private int mPointHighFeverTextColor = Color.parseColor("#ED5657");// 高热体温颜色字体的颜色
    private static final int mBottomHeight = 40;// 底部高度
    private float mPointFontSize = 14f; // 显示点文字字体大小（dp）
    private static final float mPointRadius = 4.0f;
    private static final float mStrokeWidth = 2.0F;

    /**
     * Control points of the segment being built, written by calControlPoints and read straight
     * after by cubicTo.
     */
    private float ctrlX1;
    private float ctrlX2;
    private float ctrlY1;
    private float ctrlY2;

    /**
     * Band limits are static and not final, so a change to any of them affects every chart
     * instance.
     */
    public static float F_TEMP_5 = 108.2F;//华氏度高热临界值
    public static float F_TEMP_4 = 101.3F;//华氏度低热临界值
    public static float F_TEMP_3 = 99.4F;//华氏度最高正常体温临界值
    public static float F_TEMP_2 = 96.4F;//华氏度最低正常体温临界值
    public static float F_TEMP_1 = 95.0F;//华氏度低于正常体温寅界值
    public static float C_TEMP_5 = 42.2F;//摄氏度高热临界值
    public static float C_TEMP_4 = 38.5F;//摄氏度低热临界值
    public static float C_TEMP_3 = 37.4F;//摄氏度最高正常体温临界值
    public static float C_TEMP_2 = 35.8F;//摄氏度最低正常体温临界值
    public static float C_TEMP_1 = 35.0F;//摄氏度低于正常体温寅界值

    public CurveLineChart(Context context) {
        this(context, null);
    }

    public CurveLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurveLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without Y labels there is no scale, so only the message is drawn.
        if (mYAxis.length == 0) {
            int textWidth = (int) mXAxisPaint.measureText(mNoDataMsg);
            canvas.drawText(mNoDataMsg, mWidth / 2 - textWidth / 2, mHeight / 2, mXAxisPaint);
            return;
        }
        mXAxisPaint.setTextSize(dip2px(mXAxisFontSize));
        mXAxisPaint.setColor(mXAxisTextColor);
        mXAxisPaint.setAntiAlias(true);
        // The top of the plot sits one interval above the first label: 42.2 + 1.8 = 44.0 for the
        // Celsius labels.
        float maxY = mYAxisMax + myAxisInterval;

        //阀温
        float normalMin = 0;
        float normalMax = 0;
        float lowFeverMax = 0;
        float highFeverMax = 0;
        if (isCentigrade) {
            normalMin = C_TEMP_2;
            normalMax = C_TEMP_3;
            lowFeverMax = C_TEMP_4;
            highFeverMax = C_TEMP_5;
        } else {
            normalMin = F_TEMP_2;
            normalMax = F_TEMP_3;
            lowFeverMax = F_TEMP_4;
            highFeverMax = F_TEMP_5;
        }

        // x轴文字列表
        if (mXAxis.length == 0) {
            int textWidth = (int) mXAxisPaint.measureText(mNoDataMsg);
            canvas.drawText(mNoDataMsg, mWidth / 2 - textWidth / 2, mHeight / 2, mXAxisPaint);
            return;
        }
        int[] points = new int[mXAxis.length];
        int textWidth = (int) mXAxisPaint.measureText(mYAxis[0]);
        int leftMargin = dip2px(5);
        //每个XItem的宽度
        int padding = (mWidth - leftMargin -textWidth * 3 /2) / mXAxis.length;
        // Baseline of the x labels inside the bottom strip: at density 2 with 14 dp text this is
        // (80 + 28) / 2 = 54 px below the plot area.
        int h = (dip2px(mBottomHeight) + dip2px(mYAxisFontSize)) / 2 + mYAxisHeight;
        for (int i = 0; i < mXAxis.length; i++) {
            if(xIntervalNum != 0 && i % xIntervalNum == 0){
                canvas.drawText(mXAxis[i], a_2.multiplyAndSum(i, padding, textWidth, leftMargin), h, mXAxisPaint);
            }
            float x = i * padding + textWidth;
            float w = x + mXAxisPaint.measureText(mXAxis[i]) / 2.0f;
            // Column centre in pixels, e.g. i = 2, padding 90, textWidth 60 and a 40 px label give
            // 180 + 60 + 20 + 10 + 10 = 280.
            points[i] = (int) (w + leftMargin + 10);
        }

        if (mPoints == null || mPoints.length == 0) {
            int textWidth2 = (int) mXAxisPaint.measureText(mNoDataMsg);
            canvas.drawText(mNoDataMsg, mWidth / 2 - textWidth2 / 2, mHeight / 2, mXAxisPaint);
            return;
        }
        mLinePaint.reset();
        mLinePaint.setColor(mPointColor);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(dip2px(mStrokeWidth));

        Path path = new Path();

        mPointFs.clear();

        for (int i = 0; i < mPoints.length; i++) {
            String mPoint = mPoints[i];
            // y grows downward from the plot top: 38.6 °C gives (44.0 − 38.6) / 9.0 = 0.6 of
            // mYAxisHeight, and the bottom label 35.0 lands at the full height. A reading that
            // does not parse throws NumberFormatException, and more readings than x labels overrun
            // points.
            float y = (maxY - Float.valueOf(mPoint)) / myAxisDistance
                    * mYAxisHeight;
            mPointFs.add(new PointF(points[i], y));
            // The first point is added twice and the last three times, so n readings give n + 3
            // entries and every curve segment has a neighbour on each side.
            if (i == 0) {
                mPointFs.add(new PointF(points[i], y));
            }
            if (i == mPoints.length - 1) {
                mPointFs.add(new PointF(points[i], y));
                mPointFs.add(new PointF(points[i], y));
            }
        }
        PointF pointF;
        pointF = mPointFs.get(0);
        // Segment idx runs from mPointFs[idx + 1] to mPointFs[idx + 2] and the loop stops at size
        // − 4, giving n − 1 segments; e.g. three readings give six entries and two segments,
        // ending at the second and third reading, while one reading draws no curve.
        path.moveTo(pointF.getPointX(), pointF.getPointY());
        // 绘制path
        for (int idx = 0, size = mPointFs.size(); idx < size - 4; idx++) {
            // 基于已有点，计算出itemx，y轴控制点
            PointF p0 = mPointFs.get(idx);
            PointF p1 = mPointFs.get(idx + 1);
            PointF p2 = mPointFs.get(idx + 2);
            PointF p3 = mPointFs.get(idx + 3);
            // calculate the Control Points
            calControlPoints(p0, p1, p2, p3);
            // draw curve
            path.cubicTo(ctrlX1, ctrlY1, ctrlX2,
                    ctrlY2, mPointFs.get(idx + 2).getPointX(),
                    mPointFs.get(idx + 2).getPointY());
        }
        // STROKE draws only the line; otherwise the path would be filled.
        mLinePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, mLinePaint);
        // A white disc of mPointRadius drawn first, then a smaller coloured disc of mStrokeWidth
        // radius on top, forms each marker.
        mPointPaint.reset();
        mPointPaint.setColor(Color.WHITE);
        mPointPaint.setAntiAlias(true);

        mPointPaint1.reset();
        mPointPaint1.setColor(mPointColor);
        mPointPaint1.setAntiAlias(true);

        mLineTextPaint.reset();
        mLineTextPaint.setTextSize(dip2px(mPointFontSize));//设置点文字的大小
        mLineTextPaint.setAntiAlias(true);

        for (int i = 0; i < mPoints.length; i++) {
            String mPoint = mPoints[i];
            float y = (maxY - Float.valueOf(mPoint)) / myAxisDistance
                    * mYAxisHeight;
            path.lineTo(points[i], y);
            // 按温度区间设置点及文字的颜色
            if (Float.valueOf(mPoint) < normalMin) {
                mLineTextPaint.setColor(mPointOtherTextColor);
                mPointPaint1.setColor(mPointOtherTextColor);
            } else if (Float.valueOf(mPoint) >= normalMin && Float.valueOf(mPoint) <= normalMax) {
                mLineTextPaint.setColor(mPointNormalTextColor);
                mPointPaint1.setColor(mPointNormalTextColor);
            } else if (Float.valueOf(mPoint) > normalMax && Float.valueOf(mPoint) <= lowFeverMax) {
                mLineTextPaint.setColor(mPointLowFeverTextColor);
                mPointPaint1.setColor(mPointLowFeverTextColor);
            } else if (Float.valueOf(mPoint) > lowFeverMax && Float.valueOf(mPoint) <= highFeverMax) {
                mLineTextPaint.setColor(mPointHighFeverTextColor);
                mPointPaint1.setColor(mPointHighFeverTextColor);
            }
            if(xIntervalNum != 0 && i % xIntervalNum == 0){
                canvas.drawCircle(points[i], y,
                        dip2px(mPointRadius), mPointPaint);
                canvas.drawCircle(points[i], y,
                        dip2px(mStrokeWidth), mPointPaint1);
                // The value text starts 10 dp left of and 10 dp above the point.
                canvas.drawText(mPoint, points[i]
                        - dip2px(10), y - dip2px(10), mLineTextPaint);
            }
        }
    }

    /**
     * 计算控制点
     */
    private void calControlPoints(PointF p0, PointF p1, PointF p2, PointF p3) {
        // Computes control points for the segment from p1 to p2 from the midpoints of the sides
        // p0–p1, p1–p2 and p2–p3, weighted by side lengths; results go into the ctrl fields rather
        // than being returned.
        float x0 = p0.getPointX(), y0 = p0.getPointY();
        float x1 = p1.getPointX(), y1 = p1.getPointY();
        float x2 = p2.getPointX(), y2 = p2.getPointY();
        float x3 = p3.getPointX(), y3 = p3.getPointY();

        float xc1 = (x0 + x1) / 2.0f;
        float yc1 = (y0 + y1) / 2.0f;
        float xc2 = (x1 + x2) / 2.0f;
        float yc2 = (y1 + y2) / 2.0f;
        float xc3 = (x2 + x3) / 2.0f;
        float yc3 = (y2 + y3) / 2.0f;

        float len1 = (float) Math.sqrt((float) (Math.pow((x1 - x0), 2) + Math.pow((y1 - y0), 2)));
        float len2 = (float) Math.sqrt((float) (Math.pow((x2 - x1), 2) + Math.pow((y2 - y1), 2)));
        float len3 = (float) Math.sqrt((float) (Math.pow((x3 - x2), 2) + Math.pow((y3 - y2), 2)));

        // Share of each side in its pair; on the first segment p0 equals p1, so len1 is 0 and k1
        // is 0, while two zero-length sides give NaN.
        float k1 = len1 / (len1 + len2);
        float k2 = len2 / (len2 + len3);

        float xm1 = TextAndConfigUtils.interpolate(xc2, xc1, k1, xc1);
        float ym1 = TextAndConfigUtils.interpolate(yc2, yc1, k1, yc1);
        float xm2 = TextAndConfigUtils.interpolate(xc3, xc2, k2, xc2);
        float ym2 = TextAndConfigUtils.interpolate(yc3, yc2, k2, yc2);

        double smooth_value = 0.5;
        float tx1 = xc2 - xm1;
        float ty1 = yc2 - ym1;
        float tx2 = xc2 - xm2;
        float ty2 = yc2 - ym2;
        // The +xm1 and −xm1 cancel, so ctrlX1 = ceil(x1 + 0.5 × (xc2 − xm1)); each control point
        // is p1 or p2 moved by half its offset, rounded up to a whole pixel.
        ctrlX1 = (float) Math.ceil(tx1 * smooth_value + xm1 + x1 - xm1);
        ctrlY1 = (float) Math.ceil(ty1 * smooth_value + ym1 + y1 - ym1);
        ctrlX2 = (float) Math.ceil(tx2 * smooth_value + xm2 + x2 - xm2);
        ctrlY2 = (float) Math.ceil(ty2 * smooth_value + ym2 + y2 - ym2);

    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    private int dip2px(float dipValue) {
        // E.g. 14 dp at density 2 gives 28.5, truncated to 28; 5 dp at density 1.5 gives 8.
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An AT_MOST width throws; an UNSPECIFIED width keeps the previous mWidth.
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
        // Outside sizes win over the spec, e.g. 600 dp at density 2 gives 1200 px.
        if (mOutsideWidth > 0) {
            mWidth = dip2px(mOutsideWidth);
        }
        if (mOutsideHeight > 0) {
            mHeight = dip2px(mOutsideHeight);
        }
        if(xIntervalNum != 0){
            mWidth /= xIntervalNum;
        }

        // E.g. a 300 px height at density 2 leaves 300 − 80 = 220 px for the plot.
        mYAxisHeight = mHeight - dip2px(mBottomHeight);

        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * 外部输入 y 轴坐标文字列表
     */
    public void setYItem(String[] yAxisItem) {
        // An empty array throws ArrayIndexOutOfBoundsException and a single label gives 0 / 0 =
        // NaN as the interval; Fahrenheit labels 108.2 to 95.0 give an interval of 3.3 and a span
        // of 16.5.
        int length = yAxisItem.length;
        float max = Float.valueOf(yAxisItem[0]);
        float min = Float.valueOf(yAxisItem[length - 1]);
        myAxisInterval = (max - min) / (length - 1);
        myAxisDistance = myAxisInterval * length;
        mYAxis = yAxisItem;
        mYAxisMax = Float.valueOf(yAxisItem[0]);
    }

    /**
     * 外部输入 x 轴坐标文字列表
     */
    public void setXItem(String[] xAxisItem) {
        // Like the other setters this only stores the value and asks for no redraw, so it shows up
        // at the next onDraw.
        mXAxis = xAxisItem;
    }

    /**
     * 外部输入 Y轴字体大小（dp）
     */
    public void setYAxisFontSize(float aYAxisFontSize) {
        mYAxisFontSize = aYAxisFontSize;
    }

    /**
     * 外部输入 x轴字体大小（dp）
     */
    public void setXAxisFontSize(float aTextFontSize) {
        mXAxisFontSize = aTextFontSize;
    }

    /**
     * 外部输入 x轴字体的颜色
     */
    public void setXAxisTextColor(int aXAxisTextColor) {
        mXAxisTextColor = aXAxisTextColor;
    }

    /**
     * 外部输入 折线及温度点的颜色
     */
    public void setPointColor(int aPointColor) {
        mPointColor = aPointColor;
    }

    /**
     * 外部输入 控件宽度
     */
    public void setWidth(int aWidth) {
        // Value in dp, converted to pixels in onMeasure.
        mOutsideWidth = aWidth;
    }

    /**
     * 外部输入 控件高度
     */
    public void setHeight(int aHeight) {
        mOutsideHeight = aHeight;
    }

    /**
     * 外部输入 x轴间隔
     */
    public void setxIntervalNum(int xIntervalNum) {
        this.xIntervalNum = xIntervalNum;
    }

    /**
     * 外部输入 显示点的温度组
     */
    public void setPoints(String[] points) {
        // Not parsed here; null or empty makes onDraw show the message.
        mPoints = points;
    }

    /**
     * 外部输入 显示点文字字体大小（dp）
     */
    public void setPointFontSize(float aPointFontSize) {
        mPointFontSize = aPointFontSize;
    }

    /**
     * 外部输入 摄氏度还是华氏度
     */
    public void setIsentigrade(boolean isCentigrade) {
        this.isCentigrade = isCentigrade;
    }

    /**
     * 外部输入 正常体温颜色字体的颜色
     */
    public void setmPointNormalTextColor(int pointNormalTextColor) {
        this.mPointNormalTextColor = pointNormalTextColor;
    }

    /**
     * 外部输入 低热体温颜色字体的颜色
     */
    public void setmPointLowFeverTextColor(int pointLowFeverTextColor) {
        this.mPointLowFeverTextColor = pointLowFeverTextColor;
    }

    /**
     * 外部输入 高热体温颜色字体的颜色
     */
    public void setmPointHighFeverTextColor(int pointHighFeverTextColor) {
        this.mPointHighFeverTextColor = pointHighFeverTextColor;
    }

    /**
     * 外部输入 低于正常体温颜色的字体的颜色
     */
    public void setmPointOtherTextColor(int pointOtherTextColor) {
        this.mPointOtherTextColor = pointOtherTextColor;
    }
}
