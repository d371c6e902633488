package com.calverex.smart.plugin.tunipanelagentmanager.bean;

/** Which panel AI agent entries a mini app enables: pull-down and floating. */
public class AgentEnableBean {
    public Boolean enableDrop;
    public Boolean enableFloat;
}
