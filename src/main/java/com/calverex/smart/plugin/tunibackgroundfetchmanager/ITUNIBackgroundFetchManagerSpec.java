/*
 * Declares the two background-fetch calls of a plugin. One reads already prefetched data for a set
 * of keys, and the other registers for one key's data; each reports through either a success or a
 * fail callback.
 */
package com.calverex.smart.plugin.tunibackgroundfetchmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunibackgroundfetchmanager.bean.FetchBean;
import com.calverex.smart.plugin.tunibackgroundfetchmanager.bean.FetchResponse;
import com.calverex.smart.plugin.tunibackgroundfetchmanager.bean.RegisterBean;
import com.calverex.smart.plugin.tunibackgroundfetchmanager.bean.RegisterResponse;

public interface ITUNIBackgroundFetchManagerSpec {
    /**
     * Success carries a FetchResponse. Fail carries an untyped result.
     */
    void getBackgroundFetchData(@NonNull FetchBean args, ITUNIChannelCallback<ThingPluginResult<FetchResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * Success carries a RegisterResponse for the single registered key.
     */
    void registerBackgroundFetchData(@NonNull RegisterBean args, ITUNIChannelCallback<ThingPluginResult<RegisterResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
