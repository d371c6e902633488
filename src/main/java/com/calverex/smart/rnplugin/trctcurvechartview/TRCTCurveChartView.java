/*
 * Maps JavaScript props onto a TRCTCurveLineChart, one @ReactProp setter per prop, each forwarding
 * to the chart's own setter. React Native builds one chart per component through
 * createViewInstance and calls the matching setter whenever a prop changes. Array props are first
 * turned into String arrays by toStrings. Array and colour setters skip the call on null, so
 * removing such a prop keeps the chart's last value, while number and boolean setters always
 * forward.
 */
package com.calverex.smart.rnplugin.trctcurvechartview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * View manager exposed to JavaScript as "TYRCTCurveChartView": a temperature curve chart
 * ({@link TRCTCurveLineChart}) whose props are its setters. Array props take numbers or text; a
 * missing array or colour leaves the chart as it was.
 */
public class TRCTCurveChartView extends SimpleViewManager<TRCTCurveLineChart> {

    @NonNull
    @Override
    public String getName() {
        // JavaScript finds the native component by this name; ThingRCTCurveChartView overrides it
        // to register the same manager under a second name.
        return "TYRCTCurveChartView";
    }

    @NonNull
    @Override
    protected TRCTCurveLineChart createViewInstance(@NonNull ThemedReactContext reactContext) {
        // A new chart for each component instance; its props arrive afterwards through the setters
        // below.
        return new TRCTCurveLineChart(reactContext);
    }

    private static String[] toStrings(ReadableArray array) {
        // The output has the same length and order as the input, so entry i in JavaScript stays
        // entry i on the chart.
        String[] strings = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            // Numbers go through String.valueOf of a double, so 36 from JavaScript becomes "36.0"
            // and 36.5 becomes "36.5"; entries of any other type are read with getString.
            strings[i] = array.getType(i) == ReadableType.Number ? String.valueOf(array.getDouble(i)) : array.getString(i);
        }
        return strings;
    }

    @ReactProp(name = "yAxisTitleArray")
    public void setYAxisTitleArray(TRCTCurveLineChart view, @Nullable ReadableArray value) {
        // A null array, which is also what a prop removed in JavaScript arrives as, leaves the
        // chart's current labels in place.
        if (value != null) {
            view.setYAxisTitleArray(toStrings(value));
        }
    }

    @ReactProp(name = "pointArray")
    public void setPointArray(TRCTCurveLineChart view, @Nullable ReadableArray value) {
        // Numeric points reach the chart as decimal strings, e.g. 37.2 becomes "37.2".
        if (value != null) {
            view.setPointArray(toStrings(value));
        }
    }

    @ReactProp(name = "xAxisTitleArray")
    public void setXAxisTitleArray(TRCTCurveLineChart view, @Nullable ReadableArray value) {
        if (value != null) {
            view.setXAxisTitleArray(toStrings(value));
        }
    }

    /**
     * A prop removed in JavaScript arrives here as 0, the annotation's default, and is forwarded
     * like any other value.
     */
    @ReactProp(name = "index")
    public void setIndex(TRCTCurveLineChart view, int value) {
        view.setIndex(value);
    }

    /**
     * A removed prop arrives as false and is forwarded.
     */
    @ReactProp(name = "isCentigrade")
    public void setIsCentigrade(TRCTCurveLineChart view, boolean value) {
        view.setIsCentigrade(value);
    }

    @ReactProp(name = "xAxisIntervalNum")
    public void setXAxisIntervalNum(TRCTCurveLineChart view, int value) {
        view.setmXAxisIntervalNum(value);
    }

    /**
     * Float props pass through unconverted; a removed one arrives as 0.0.
     */
    @ReactProp(name = "xAxisWidth")
    public void setXAxisWidth(TRCTCurveLineChart view, float value) {
        view.setXAxisWidth(value);
    }

    @ReactProp(name = "yAxisHeight")
    public void setYAxisHeight(TRCTCurveLineChart view, float value) {
        view.setYAxisHeight(value);
    }

    @ReactProp(name = "pointTextFontSize")
    public void setPointTextFontSize(TRCTCurveLineChart view, float value) {
        view.setPointTextFontSize(value);
    }

    @ReactProp(name = "xTextFontSize")
    public void setXTextFontSize(TRCTCurveLineChart view, float value) {
        view.setXTextFontSize(value);
    }

    @ReactProp(name = "yTextFontSize")
    public void setYTextFontSize(TRCTCurveLineChart view, float value) {
        view.setYTextFontSize(value);
    }

    /**
     * Opacities are forwarded as given, with no clamping to a range here.
     */
    @ReactProp(name = "normalTempColorOpacity")
    public void setNormalTempColorOpacity(TRCTCurveLineChart view, float value) {
        view.setNormalTempColorOpacity(value);
    }

    @ReactProp(name = "lowFeverColorOpacity")
    public void setLowFeverColorOpacity(TRCTCurveLineChart view, float value) {
        view.setLowFeverColorOpacity(value);
    }

    @ReactProp(name = "highFeverColorOpacity")
    public void setHighFeverColorOpacity(TRCTCurveLineChart view, float value) {
        view.setHighFeverColorOpacity(value);
    }

    @ReactProp(name = "pointColor")
    public void setPointColor(TRCTCurveLineChart view, @Nullable String value) {
        // Colours are passed as the raw string from JavaScript, and any parsing is up to the
        // chart; a null skips the call so the old colour stays.
        if (value != null) {
            view.setPointColor(value);
        }
    }

    @ReactProp(name = "xTextColor")
    public void setXTextColor(TRCTCurveLineChart view, @Nullable String value) {
        if (value != null) {
            view.setXTextColor(value);
        }
    }

    @ReactProp(name = "yTextColor")
    public void setYTextColor(TRCTCurveLineChart view, @Nullable String value) {
        if (value != null) {
            view.setYTextColor(value);
        }
    }

    @ReactProp(name = "pointNormalTextColor")
    public void setPointNormalTextColor(TRCTCurveLineChart view, @Nullable String value) {
        if (value != null) {
            view.setmPointNormalTextColor(value);
        }
    }

    @ReactProp(name = "pointLowFeverTextColor")
    public void setPointLowFeverTextColor(TRCTCurveLineChart view, @Nullable String value) {
        if (value != null) {
            view.setmPointLowFeverTextColor(value);
        }
    }

    @ReactProp(name = "pointHighFeverTextColor")
    public void setPointHighFeverTextColor(TRCTCurveLineChart view, @Nullable String value) {
        if (value != null) {
            view.setmPointHighFeverTextColor(value);
        }
    }

    @ReactProp(name = "pointOtherTextColor")
    public void setPointOtherTextColor(TRCTCurveLineChart view, @Nullable String value) {
        if (value != null) {
            view.setmPointOtherTextColor(value);
        }
    }

    /**
     * The area colours follow the same null rule as the text colours above.
     */
    @ReactProp(name = "lowFeverTempAreaColor")
    public void setLowFeverTempAreaColor(TRCTCurveLineChart view, @Nullable String value) {
        if (value != null) {
            view.setLowFeverTempAreaColor(value);
        }
    }

    @ReactProp(name = "normalTempAreaColor")
    public void setNormalTempAreaColor(TRCTCurveLineChart view, @Nullable String value) {
        if (value != null) {
            view.setNormalTempAreaColor(value);
        }
    }

    @ReactProp(name = "highFeverTempAreaColor")
    public void setHighFeverTempAreaColor(TRCTCurveLineChart view, @Nullable String value) {
        if (value != null) {
            view.setHighFeverTempAreaColor(value);
        }
    }
}
