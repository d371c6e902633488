package com.calverex.smart.rnplugin.trcthomedevmanager;

import com.facebook.react.bridge.Callback;

/**
 * What the home device module answers to the panel's JavaScript.
 */
public interface ITRCTHomeDevManagerSpec {
    void getDevListWithShared(String category, Callback onSuccess, Callback onFailure);

    void getFilterDevList(Callback onSuccess, Callback onFailure);
}
