/*
 * Declares one widget call that takes a removal mode and reports back through a success callback
 * or an error callback.
 */
package com.calverex.smart.plugin.tuniwidgetmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniwidgetmanager.bean.MiniWidgetRemoveBean;

/** The widget call a mini app may make. */
public interface ITUNIWidgetManagerSpec {

    /**
     * parameter must not be null.
     */
    void widgetRemove(@NonNull MiniWidgetRemoveBean parameter, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
