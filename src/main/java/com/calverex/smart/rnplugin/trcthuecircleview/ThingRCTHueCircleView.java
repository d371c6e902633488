package com.calverex.smart.rnplugin.trcthuecircleview;

import androidx.annotation.NonNull;

/**
 * The hue circle view manager under its newer JavaScript name, beside "TYRCTHueCircleView".
 */
public class ThingRCTHueCircleView extends TRCTHueCircleView {

    @NonNull
    @Override
    public String getName() {
        return "ThingRCTHueCircleView";
    }
}
