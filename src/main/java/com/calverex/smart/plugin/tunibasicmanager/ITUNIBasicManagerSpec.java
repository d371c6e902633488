package com.calverex.smart.plugin.tunibasicmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunibasicmanager.bean.SchemaBean;
import com.calverex.smart.plugin.tunibasicmanager.bean.SuccessResult;

/** The basic plug-in's methods as a mini app calls them: whether a dotted schema is supported. */
public interface ITUNIBasicManagerSpec {

    void canIUse(@NonNull SchemaBean params, ITUNIChannelCallback<ThingPluginResult<SuccessResult>> callback,
        ITUNIChannelCallback<ThingPluginResult> error);

    ThingPluginResult canIUseSync(@NonNull SchemaBean params);
}
