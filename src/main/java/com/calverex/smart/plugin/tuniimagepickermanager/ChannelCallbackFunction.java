package com.calverex.smart.plugin.tuniimagepickermanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.smart.call.module.api.bean.ThingCallError;
import com.calverex.smart.plugin.tunicallmanager.TUniCallManager;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoInfoCB;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a one-argument callback. action picks the target and the cast of the value: 0 expects a String,
 * 1 a VideoInfoCB, and any other value a ThingCallError. A mismatched type throws
 * ClassCastException.
 */
public final class ChannelCallbackFunction implements Function1 {

    public final int action;
    public final ITUNIChannelCallback callback;

    public ChannelCallbackFunction(ITUNIChannelCallback iTUNIChannelCallback, int serialNumber) {
        action = serialNumber;
        callback = iTUNIChannelCallback;
    }

    @Override
    public final Object invoke(Object value) {
        switch (action) {
            case 0:
                return TUNIImagePickerManager.saveImageSuccess(callback, (String) value);
            case 1:
                return TUNIImagePickerManager.getVideoInfoSuccess(callback, (VideoInfoCB) value);
            default:
                return TUniCallManager.launchCallFailed(callback, (ThingCallError) value);
        }
    }
}
