/*
 * Declares three asynchronous call operations, each with success and error callbacks.
 * canLaunchCall and isCalling take no input and answer with a Result bean. launchCall takes a
 * non-null Call and reports through an untyped ThingPluginResult.
 */
package com.calverex.smart.plugin.tunicallmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicallmanager.bean.Call;
import com.calverex.smart.plugin.tunicallmanager.bean.Result;

/** The call module's checks and outgoing calls, as a mini app calls them. */
public interface ITUniCallManagerSpec {

    void canLaunchCall(ITUNIChannelCallback<ThingPluginResult<Result>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void isCalling(ITUNIChannelCallback<ThingPluginResult<Result>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Its success carries no typed bean, unlike the two checks above.
     */
    void launchCall(@NonNull Call call, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
