package com.calverex.smart.rnplugin.trctcurvechartview;

import androidx.annotation.NonNull;

/**
 * The curve chart view manager under its newer JavaScript name, beside "TYRCTCurveChartView".
 */
public class ThingRCTCurveChartView extends TRCTCurveChartView {

    @NonNull
    @Override
    public String getName() {
        return "ThingRCTCurveChartView";
    }
}
