package com.calverex.smart.plugin.tuniuserinfomanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.smart.plugin.tunicallmanager.TUniCallManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Adapts a no-argument callback to a plug-in's channel callback. action picks the target; 1, a
 * launched call, is the one the files use.
 */
public final class ChannelResultAction implements Function0<Unit> {

    public final int action;
    public final ITUNIChannelCallback callback;

    public ChannelResultAction(ITUNIChannelCallback callback, int action) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        return TUniCallManager.launchCallSucceeded(callback);
    }
}
