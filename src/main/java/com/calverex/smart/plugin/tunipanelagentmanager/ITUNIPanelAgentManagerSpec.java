package com.calverex.smart.plugin.tunipanelagentmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunipanelagentmanager.bean.AgentEnableBean;

/** The panel AI agent call a mini app may make. */
public interface ITUNIPanelAgentManagerSpec {

    void enablePanelAgent(AgentEnableBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
