/*
 * Takes a raw longitude or latitude and stores it in a LocationComplianceBean at two precisions: a
 * coarse value with at most two decimals and a fine value with six decimals. complianceLon and
 * complianceLat skip zero input. A value that already has one or two decimals is kept as the
 * coarse value; any other value has both precisions derived through the preciseDecimalPoints
 * overloads, which all end in BigDecimal.setScale. isCoarse and isFine classify a value by the
 * decimal scale of its String.valueOf text, and the bean itself only holds the four doubles.
 */
package com.calverex.stencil.bean.location;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.IBean;

import java.math.BigDecimal;

public class LocationComplianceBean implements IBean {
    private static final String TAG = "LocationComplianceBean";
    /**
     * 0.0000000000000
     */
    private static final String DOUBLE_0_DOT_0_STR = "0.0000000000000";
    /**
     * 粗匹配的经度
     */
    private double coarseLon;
    /**
     * 粗匹配的纬度
     */
    private double coarseLat;
    /**
     * 精确匹配的经度
     */
    private double fineLon;
    /**
     * 精确匹配的纬度
     */
    private double fineLat;

    public LocationComplianceBean() {
    }

    /**
     * 处理经度
     */
    public static void complianceLon(LocationComplianceBean locationComplianceBean, double lon) {
        L.d(TAG, "complianceLon, lon: " + String.valueOf(lon));
        // A zero longitude is treated as missing: nothing is set, so the bean keeps whatever
        // coarse and fine longitude it already had.
        if (BigDecimal.valueOf(lon).compareTo(new BigDecimal(DOUBLE_0_DOT_0_STR)) == 0) {
            L.e(TAG, "complianceLon, NO LON VALUE.");
        } else {
            // In this branch the fine longitude is not touched, so on a fresh bean it stays 0.0.
            if (isCoarse(lon)) {
                //经度本身就是粗匹配的，直接取值
                locationComplianceBean.setCoarseLon(lon);
            } else {
                //粗匹配保留小数点后2位，精确匹配保留小数点后6位（四舍五入）
                locationComplianceBean.setCoarseLon(preciseDecimalPoints(lon));
                // Rounding mode 4 is BigDecimal.ROUND_HALF_UP; for example 113.1234565 gives
                // coarse 113.12 and fine 113.123457.
                locationComplianceBean.setFineLon(preciseDecimalPoints(lon, 6, 4));
            }
        }
    }

    /**
     * 处理纬度
     */
    public static void complianceLat(LocationComplianceBean locationComplianceBean, double lat) {
        L.d(TAG, "complianceLat, lat: " + String.valueOf(lat));

        // Same zero check as complianceLon; a missing latitude leaves coarseLat and fineLat as
        // they were.
        if (BigDecimal.valueOf(lat).compareTo(new BigDecimal(DOUBLE_0_DOT_0_STR)) == 0) {
            L.e(TAG, "complianceLat, NO LAT VALUE.");
        } else {
            if (isCoarse(lat)) {
                //纬度本身就是粗匹配的，直接取值
                locationComplianceBean.setCoarseLat(lat);
            } else {
                //粗匹配保留小数点后2位，精确匹配保留小数点后6位（四舍五入）
                locationComplianceBean.setCoarseLat(preciseDecimalPoints(lat));
                // For example 22.555 has scale 3, so it lands here and gives coarse 22.56 (half
                // up) and fine 22.555.
                locationComplianceBean.setFineLat(preciseDecimalPoints(lat, 6, 4));
            }
        }
    }

    /**
     * 是否为粗匹配的经纬度（小数位数为1到2位）
     */
    public static boolean isCoarse(double data) {
        // String.valueOf keeps at least one decimal for ordinary doubles, so 120.0 has scale 1 and
        // counts as coarse, while 120.123 has scale 3 and does not.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(data));
        return (bigDecimal.scale() > 0 && bigDecimal.scale() <= 2);
    }

    /**
     * 是否为精确匹配的经纬度（小数位数为5到6位）
     */
    public static boolean isFine(double data) {
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(data));
        // Only scale 5 or 6 passes; 31.12345 is fine, 31.1234567 with scale 7 is not.
        return (bigDecimal.scale() > 4 && bigDecimal.scale() <= 6);
    }

    /**
     * 粗匹配，四舍五入到小数点后2位
     */
    public static double preciseDecimalPoints(double position) {
        // Passes 4 as the rounding mode, which the next overload forwards with a fixed scale of 2.
        return preciseDecimalPoints(position, 4);
    }

    /**
     * 保留小数点后2位，第二个参数为BigDecimal的舍入模式
     */
    public static double preciseDecimalPoints(double position, int newScale) {
        // Despite its name, newScale is used as the BigDecimal rounding mode, while the target
        // scale is fixed at 2.
        return preciseDecimalPoints(position, 2, newScale);
    }

    /**
     * 保留指定的小数位数（第二个参数），第三个参数为BigDecimal的舍入模式
     */
    public static double preciseDecimalPoints(double position, int originalScale, int newScale) {
        // BigDecimal.valueOf works from Double.toString, so 0.125 is rounded as the decimal 0.125
        // and becomes 0.13 under half up; an invalid rounding mode makes setScale throw
        // IllegalArgumentException.
        BigDecimal bigDecimal = BigDecimal.valueOf(position);
        bigDecimal = bigDecimal.setScale(originalScale, newScale);
        // The rounded decimal is turned back into the nearest double, so the result is not
        // guaranteed to print with exactly the requested number of decimals.
        return bigDecimal.doubleValue();
    }

    /**
     * 获取粗匹配的经度
     */
    public double getCoarseLon() {
        return coarseLon;
    }

    /**
     * 获取粗匹配的纬度
     */
    public double getCoarseLat() {
        return coarseLat;
    }

    /**
     * 获取精确匹配的经度
     */
    public double getFineLon() {
        return fineLon;
    }

    /**
     * 获取精确匹配的纬度
     */
    public double getFineLat() {
        return fineLat;
    }

    public void setCoarseLon(double coarseLon) {
        this.coarseLon = coarseLon;
    }

    public void setCoarseLat(double coarseLat) {
        this.coarseLat = coarseLat;
    }

    public void setFineLon(double fineLon) {
        this.fineLon = fineLon;
    }

    public void setFineLat(double fineLat) {
        this.fineLat = fineLat;
    }

    @Override
    public String toString() {
        return "LocationComplianceBean{" +
                "coarseLon=" + coarseLon +
                ", coarseLat=" + coarseLat +
                ", fineLon=" + fineLon +
                ", fineLat=" + fineLat +
                '}';
    }
}
