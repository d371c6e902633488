package com.calverex.smart.plugin.tunithingcontrolmanager.bean;

/** The device whose thing-model messages a mini app stops hearing. */
public class UnSubscribeReceivedThingModelMessageParams {
    public String devId;
}
