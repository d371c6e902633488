package com.calverex.smart.plugin.tunithingcontrolmanager.bean;

/** The device whose thing-model messages a mini app hears. */
public class SubscribeReceivedThingModelMessageParams {
    public String devId;
}
