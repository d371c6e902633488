package com.calverex.smart.api.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

/**
 * A push message's fields as {@code PushUtil} reads them from the message's URI: its query values,
 * the host as {@code c}, the decoded link and the JSON object {@code p}.
 */
@Keep
public class PushBean {

    private String a;
    private String c;
    private String cc;
    private String ct;
    private String type;
    private String link;
    private String msgId;
    private String ts;
    private JSONObject p;
    private String devId;

    public void setA(String a) {
        this.a = a;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setP(JSONObject p) {
        this.p = p;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
