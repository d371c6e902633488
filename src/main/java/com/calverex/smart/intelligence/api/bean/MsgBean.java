package com.calverex.smart.intelligence.api.bean;

/** The message a smart-service entry carries, as the cloud sends it. */
public class MsgBean {
}
