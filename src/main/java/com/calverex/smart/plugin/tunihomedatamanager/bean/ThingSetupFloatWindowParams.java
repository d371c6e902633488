package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** Whether the player's floating window shows. */
public class ThingSetupFloatWindowParams {
    public boolean visible;
}
