// Stand-in for the maker's React Native plugin spec: the point map view's properties.
package com.calverex.smart.rnplugin.trctpointmap;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public interface ITRCTPointMapSpec<T extends View> {
    void setBarrierColor(T view, String value);

    void setIsExit(T view, boolean value);

    void setClearData(T view, boolean value);

    void setCurrentPos(T view, ReadableMap value);

    void setData(T view, ReadableArray value);

    void setHeight(T view, float value);

    void setLimitPointNum(T view, int value);

    void setMarkerIcon(T view, String value);

    void setMaxZoomScale(T view, float value);

    void setPileIcon(T view, String value);

    void setPilePosition(T view, ReadableMap value);

    void setPointColor(T view, String value);

    void setPointType(T view, String value);

    void setRadius(T view, float value);

    void setScale(T view, ReadableMap value);

    void setSpace(T view, float value);

    void setStrokeColor(T view, String value);

    void setStrokeWidth(T view, float value);

    void setWidth(T view, float value);
}
