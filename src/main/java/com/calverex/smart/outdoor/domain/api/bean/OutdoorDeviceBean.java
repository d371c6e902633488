package com.calverex.smart.outdoor.domain.api.bean;

/** The outdoor domain's current device. */
public class OutdoorDeviceBean {
}
