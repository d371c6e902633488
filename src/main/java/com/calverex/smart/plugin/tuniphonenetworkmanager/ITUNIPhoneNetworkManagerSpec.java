package com.calverex.smart.plugin.tuniphonenetworkmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniphonenetworkmanager.bean.NetworkTypeCB;
import com.calverex.smart.plugin.tuniphonenetworkmanager.bean.StatusChangeCB;

/** The phone network calls a mini app may make: the network type, its change events, and the event back. */
public interface ITUNIPhoneNetworkManagerSpec {

    void getNetworkType(ITUNIChannelCallback<ThingPluginResult<NetworkTypeCB>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void networkStatusChange(StatusChangeCB statusChangeCB);

    void offNetworkStatusChange(ITUNIChannelCallback result, ITUNIChannelCallback fail);

    void onNetworkStatusChange(ITUNIChannelCallback result, ITUNIChannelCallback fail);
}
