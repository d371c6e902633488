package com.calverex.smart.plugin.tuniwebsocketmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniwebsocketmanager.bean.StatusBean;

/** The websocket calls a mini app may make: the channel's status, and its change event back. */
public interface ITUNIWebSocketManagerSpec {

    void getWebSocketStatus(ITUNIChannelCallback<ThingPluginResult<StatusBean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    ThingPluginResult<StatusBean> getWebSocketStatusSync();

    void onWebSocketStatusChange(StatusBean statusBean);
}
