package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** Whether the AI assistant is on. */
public class AIAssistantSwitchResponse {
    public boolean open;
}
