/*
 * Connects the app's call module to the plugin channel. canLaunchCall and isCalling ask the module
 * for a boolean, wrap it in a Result and reply at once through the success callback. launchCall
 * passes the call's target, timeout and extra data to the module, along with the channel callbacks
 * wrapped in result objects, so the outcome arrives later rather than as a return value. The
 * static launchCallSucceeded and launchCallFailed methods turn that outcome into a channel success
 * or error reply. One module instance is fetched on first use and shared by every call on this
 * plugin.
 */
package com.calverex.smart.plugin.tunicallmanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.call.module.api.IThingCallModule;
import com.calverex.smart.call.module.api.ThingCallSDK;
import com.calverex.smart.call.module.api.bean.ThingCallError;
import com.calverex.smart.plugin.tunicallmanager.bean.Call;
import com.calverex.smart.plugin.tunicallmanager.bean.Result;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimagepickermanager.ChannelCallbackFunction;
import com.calverex.smart.plugin.tuniuserinfomanager.ChannelResultAction;

import kotlin.Unit;

public class TUniCallManager extends ThingBaseUniPlugin implements ITUniCallManagerSpec {
    /**
     * Cached module reference; null until getCallModuleService first runs, then reused by every
     * later call.
     */
    private IThingCallModule callModuleService;

    public TUniCallManager(TUNIContext context) {
        super(context);
    }

    // Entry points invoked by the launchCall callback wrappers.
    public static Unit launchCallFailed(ITUNIChannelCallback callback, ThingCallError e) {
        return handleLaunchCallFailed(callback, e);
    }

    public static Unit launchCallSucceeded(ITUNIChannelCallback callback) {
        return handleLaunchCallSucceeded(callback);
    }

    /**
     * Fetches the module from ThingCallSDK only while the cache is null, so repeated calls reuse
     * one instance.
     */
    private IThingCallModule getCallModuleService() {
        if (callModuleService == null) {
            callModuleService = ThingCallSDK.INSTANCE.getCallModelService();
        }
        return callModuleService;
    }

    /**
     * Replies success with no payload.
     */
    private static Unit handleLaunchCallSucceeded(ITUNIChannelCallback callback) {
        final Result result = new Result();
        result.result = true;
        TUNIResultUtil.success(callback);
        return Unit.INSTANCE;
    }

    /**
     * Every failure is reported as METHOD_UNKNOWN with a fixed message; nothing from the
     * ThingCallError reaches the caller.
     */
    private static Unit handleLaunchCallFailed(ITUNIChannelCallback callback, ThingCallError e) {
        final Result result = new Result();
        result.result = false;
        TUNIResultUtil.error(callback, TUNIPluginError.METHOD_UNKNOWN, "launchCall fail");
        return Unit.INSTANCE;
    }

    @Override
    @WorkerThread
    public void canLaunchCall(ITUNIChannelCallback<ThingPluginResult<Result>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        final Result result = new Result();
        // The module's answer is copied into Result, so the caller sees true or false in the
        // success payload.
        result.result = getCallModuleService().canLaunchCall();
        TUNIResultUtil.success(success,result);
    }

    @Override
    @WorkerThread
    public void isCalling(ITUNIChannelCallback<ThingPluginResult<Result>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        final Result result = new Result();
        result.result = getCallModuleService().isCalling();
        TUNIResultUtil.success(success,result);
    }

    @Override
    @WorkerThread
    public void launchCall(@NonNull Call call, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // timeout is unboxed with intValue(), so a null timeout throws NullPointerException before
        // the module is reached; the reply comes later through the wrapped callbacks.
        getCallModuleService().launchCall(
                call.targetId, call.timeout.intValue(), call.extra, new ChannelResultAction(success, 1), new ChannelCallbackFunction(error, 2)

        );
    }
}
