// Stand-in for the maker's React Native plugin spec: the new top bar view's properties and event.
package com.calverex.smart.rnplugin.trctnewtopbar;

import android.view.View;

import com.facebook.react.bridge.WritableMap;

public interface ITRCTNewTopBarSpec<T extends View> {
    void onChange(View view, WritableMap event);

    void setCenterText(T view, String msg);

    void setIsLeftBack(T view, boolean isLeftBack);

    void setRightImage(T view, String imageUrl);

    void setRightText(T view, String rightText);
}
