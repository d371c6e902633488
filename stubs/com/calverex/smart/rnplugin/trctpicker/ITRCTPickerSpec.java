// Stand-in for the maker's React Native plugin spec: the picker view's properties and its change event.
package com.calverex.smart.rnplugin.trctpicker;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;

public interface ITRCTPickerSpec<T extends View> {
    void onChange(View view, WritableMap e);

    void setCenterTextColor(T view, int value);

    void setDividerColor(T view, int value);

    void setInitSelectedIndex(T view, int value);

    void setItems(T view, ReadableArray value);

    void setLoop(T view, boolean value);

    void setOuterTextColor(T view, int value);

    void setScaleCenter(T view, float value);

    void setSelectedIndex(T view, int value);

    void setTextSize(T view, float value);
}
