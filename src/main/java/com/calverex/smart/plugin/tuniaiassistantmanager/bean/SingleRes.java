package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** One history row; code is the stored code as a number (unset when it is none). */
public class SingleRes {
    public Long primaryId;
    public String requestId;
    public Integer source;
    public String data;
    public Integer code;
    public String type;
    public Long createTime;
}
