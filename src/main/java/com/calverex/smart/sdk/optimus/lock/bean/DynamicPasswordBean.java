package com.calverex.smart.sdk.optimus.lock.bean;

/** The zigbee lock's dynamic password as the cloud returns it; read by no caller yet. */
public class DynamicPasswordBean {
}
