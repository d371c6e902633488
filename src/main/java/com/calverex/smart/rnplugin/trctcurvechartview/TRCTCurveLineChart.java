/*
 * Wraps an inflated layout that holds a horizontal scroll view, a CurveLineChart and a YAxisView,
 * and forwards each external setter to one or both child views, turning colour strings into colour
 * ints and float sizes into whole numbers where needed. The target column, the column width in dp
 * and the column count are shared state: setXAxisTitleArray and setXAxisWidth retry both sizing
 * and scrolling, and setIndex retries scrolling, so these calls may come in any order. The chart
 * is sized once width and count are both positive, and it scrolls once all three are.
 * setIsCentigrade replaces the Y labels with a built-in scale, so custom labels must be set after
 * it.
 */
package com.calverex.smart.rnplugin.trctcurvechartview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.calverex.smart.rnplugin.trctcurvechartview.curveLineChart.CurveLineChart;
import com.calverex.smart.rnplugin.trctcurvechartview.curveLineChart.YAxisView;

/**
 * 折线图控件
 */
@SuppressLint("NewApi")
public class TRCTCurveLineChart extends LinearLayout {

    private HorizontalScrollView mScrollView;
    private CurveLineChart mCurveLineChart;
    private YAxisView mYAxisView;

    /**
     * Built-in label sets chosen by setIsCentigrade, listed top to bottom with even steps: 1.8
     * between Celsius labels and 3.3 between Fahrenheit ones.
     */
    private String[] yAXisStrC = {"42.2", "40.4", "38.6", "36.8", "35.0"};
    private String[] yAXisStrF = {"108.2", "104.9", "101.6", "98.3", "95.0"};

    public TRCTCurveLineChart(Context context) {
        super(context);
        init();
    }

    public TRCTCurveLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TRCTCurveLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TRCTCurveLineChart(Context context,
                              AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent the root's layout_ attributes from the XML are ignored; addView then
        // attaches the tree to this LinearLayout with default parameters.
        View view = inflater.inflate(R.layout.panel_curve_linechart, null, false);
        mScrollView = (HorizontalScrollView) view.findViewById(R.id.scrollView);
        mCurveLineChart = (CurveLineChart) view.findViewById(R.id.curveLineChart);
        mYAxisView = (YAxisView) view.findViewById(R.id.yAxisView);
        addView(view);
    }

    /**
     * All three start at 0, which keeps scrollTo and setWidth inactive; mXAxisWidth is in dp per
     * column and mXAxisNum is the number of x labels.
     */
    private int mIndex, mXAxisWidth, mXAxisNum;

    /**
     * 执行横向滚动
     */
    private void scrollTo() {
        // Index 0 is never scrolled to, so the view stays at its start; post then queues the
        // scroll on the UI thread instead of running it inside the setter.
        if (mIndex > 0 && mXAxisWidth > 0 && mXAxisNum > 0) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // Converted from dp to pixels. For example, a width of 50 and index 6 scroll
                    // to 300 dp.
                    mScrollView.scrollTo((int) (mXAxisWidth * mIndex
                            * getResources().getDisplayMetrics().density), 0);
                }
            });
        }
    }

    /**
     * 设置曲线控件宽度
     */
    private void setWidth() {
        if (mXAxisWidth > 0 && mXAxisNum > 0) {
            // The chart width is passed in dp, e.g. 50 dp per column times 12 labels gives 600 dp,
            // and CurveLineChart converts it to pixels when measured.
            mCurveLineChart.setWidth(mXAxisWidth * mXAxisNum);
        }
    }

    /**
     * 外部输入  y 轴坐标文字列表，只支持数字，必须和输入温度对应，用于计算点的位置.
     */
    public void setYAxisTitleArray(String[] yAxisArray) {
        // Both children get the same array; CurveLineChart takes the first entry as the top value
        // and the last as the bottom, so every entry must parse as a number.
        mCurveLineChart.setYItem(yAxisArray);
        mYAxisView.setYItem(yAxisArray);
    }

    /**
     * 外部输入 显示温度点的温度值组(只支持数字)
     */
    public void setPointArray(String[] pointArray) {
        // Readings are parsed only at draw time and must not outnumber the x labels, since each
        // takes the x position of the label with the same index.
        mCurveLineChart.setPoints(pointArray);
    }

    /**
     * 外部输入 x 轴坐标文字列表.
     */
    public void setXAxisTitleArray(String[] xAxisArray) {
        mCurveLineChart.setXItem(xAxisArray);
        // The count is stored before scrolling and sizing so both use the new length.
        mXAxisNum = xAxisArray.length;
        scrollTo();
        setWidth();
    }


    /**
     * 外部输入 横向滚动到的位置索引
     */
    public void setIndex(int index) {
        mIndex = index;
        scrollTo();
    }

    /**
     * 外部输入 折线及温度点的颜色
     */
    public void setPointColor(String pointTextColor) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for strings it cannot read; the same holds for every colour
        // setter below.
        mCurveLineChart.setPointColor(Color.parseColor(pointTextColor));
    }

    /**
     * 外部输入 x轴文字颜色
     */
    public void setXTextColor(String xTextColor) {
        mCurveLineChart.setXAxisTextColor(Color.parseColor(xTextColor));
    }

    /**
     * 外部输入 折线图左边温度文字的颜色
     */
    public void setYTextColor(String yTextColor) {
        mYAxisView.setYAxisTextColor(Color.parseColor(yTextColor));
    }

    /**
     * 外部输入 正常体温颜色的透明度,0～1
     */
    public void setNormalTempColorOpacity(float points) {
        mYAxisView.setNormalTempColorOpacity(points);
    }

    /**
     * 外部输入 低热体温颜色的透明度,0～1
     */
    public void setLowFeverColorOpacity(float points) {
        mYAxisView.setLowFeverColorOpacity(points);
    }

    /**
     * 外部输入 高热体温颜色的透明度,0～1
     */
    public void setHighFeverColorOpacity(float points) {
        mYAxisView.setHighFeverColorOpacity(points);
    }

    /**
     * 外部输入 折线图折线点的字体大小
     */
    public void setPointTextFontSize(float points) {
        mCurveLineChart.setPointFontSize(points);
    }

    /**
     * 外部输入 折线图左边温度文字的大小
     */
    public void setYTextFontSize(float points) {
        // The size goes to both views because CurveLineChart also uses it to place the x labels
        // vertically.
        mCurveLineChart.setYAxisFontSize(points);
        mYAxisView.setYAxisFontSize(points);
    }

    /**
     * 外部输入 x轴上两点之间点显示区域的宽度
     */
    public void setXAxisWidth(float xAxisWidth) {
        mXAxisWidth = (int) xAxisWidth;
        scrollTo();
        setWidth();
    }

    /**
     * 外部输入 y轴高度
     */
    public void setYAxisHeight(float yAxisHeight) {
        // Both views get the same height in dp so the curve and the Y labels line up.
        mCurveLineChart.setHeight((int) yAxisHeight);
        mYAxisView.setHeight((int) yAxisHeight);
    }

    /**
     * 外部输入 x轴文字的字体大小
     */
    public void setXTextFontSize(float points) {
        mCurveLineChart.setXAxisFontSize(points);
    }

    /**
     * 外部输入 当前显示的是摄氏温度还是华氏温度
     */
    public void setIsCentigrade(boolean isCentigrade) {
        mCurveLineChart.setIsentigrade(isCentigrade);
        mYAxisView.setIsentigrade(isCentigrade);
        // Replacing the labels here discards any set earlier through setYAxisTitleArray.
        if (isCentigrade) setYAxisTitleArray(yAXisStrC);
        else setYAxisTitleArray(yAXisStrF);
    }

    /**
     * 外部输入 x轴间隔
     */
    public void setmXAxisIntervalNum(int xIntervalNum) {
        // In the chart this value both picks which columns get a label and marker and divides the
        // measured width.
        mCurveLineChart.setxIntervalNum(xIntervalNum);
    }

    /**
     * 外部输入 正常体温颜色字体的颜色
     */
    public void setmPointNormalTextColor(String pointNormalTextColor) {
        mCurveLineChart.setmPointNormalTextColor(Color.parseColor(pointNormalTextColor));
    }

    /**
     * 外部输入 低热体温颜色字体的颜色
     */
    public void setmPointLowFeverTextColor(String pointLowFeverTextColor) {
        mCurveLineChart.setmPointLowFeverTextColor(Color.parseColor(pointLowFeverTextColor));
    }

    /**
     * 外部输入 高热体温颜色字体的颜色
     */
    public void setmPointHighFeverTextColor(String pointHighFeverTextColor) {
        mCurveLineChart.setmPointHighFeverTextColor(Color.parseColor(pointHighFeverTextColor));
    }

    /**
     * 外部输入 低于正常体温颜色的字体的颜色
     */
    public void setmPointOtherTextColor(String pointOtherLineColor) {
        mCurveLineChart.setmPointOtherTextColor(Color.parseColor(pointOtherLineColor));
    }

    /**
     * 外部输入 低热体温区域的颜色
     */
    public void setLowFeverTempAreaColor(String lowFeverAreaColor){
        mYAxisView.setLowFeverTempAreaColor(Color.parseColor(lowFeverAreaColor));
    }
    /**
     * 外部输入 正常体温区域的颜色
     */
    public void setNormalTempAreaColor(String normalTempAreaColor){
        mYAxisView.setNormalTempAreaColor(Color.parseColor(normalTempAreaColor));
    }
    /**
     * 外部输入 高热体温区域的颜色
     */
    public void setHighFeverTempAreaColor(String highFeverTempAreaColor){
        mYAxisView.setHighFeverTempAreaColor(Color.parseColor(highFeverTempAreaColor));
    }
}
