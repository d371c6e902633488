package com.calverex.smart.plugin.tunilocaldebugmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunilocaldebugmanager.bean.DebugCodes;

/** The language debug calls of the multilingual debug mini apps: the text codes handed to them. */
public interface ITUNILocalDebugManagerSpec {

    void getDebugLangCodes(ITUNIChannelCallback<ThingPluginResult<DebugCodes>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void setDebugLangCodes(@NonNull DebugCodes params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
