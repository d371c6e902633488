/*
 * Declares one asynchronous call that takes a product id and answers through one of two callbacks:
 * a result carrying an InitRes on success, or a bare result on failure.
 */
package com.calverex.smart.plugin.tunivirtualexperiencemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunivirtualexperiencemanager.bean.InitReq;
import com.calverex.smart.plugin.tunivirtualexperiencemanager.bean.InitRes;

/** The virtual experience device call a mini app may make. */
public interface ITUNIVirtualExperienceManagerSpec {

    /**
     * initReq must not be null; the device id comes back inside the success result's InitRes.
     */
    void initVirtualDevice(@NonNull InitReq initReq, ITUNIChannelCallback<ThingPluginResult<InitRes>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
