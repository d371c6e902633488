package com.calverex.smart.rnplugin.trcthuecircleview;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * View manager exposed to JavaScript as "TYRCTHueCircleView": the colour light panel's hue ring
 * ({@link HueCircleView}); its "hue" prop is the hue shown, and a hue chosen on it comes back as
 * onChange ({hue}).
 */
public class TRCTHueCircleView extends SimpleViewManager<HueCircleView> {

    @NonNull
    @Override
    public String getName() {
        return "TYRCTHueCircleView";
    }

    @NonNull
    @Override
    protected HueCircleView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new HueCircleView(reactContext);
    }

    @ReactProp(name = "hue")
    public void setHue(HueCircleView view, int value) {
        view.setHue(value);
    }
}
