package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** A page of history in the current home: up to size rows below primaryId (newest first; none: from the newest), of one request, type and channel where given. */
public class HistoryReq {
    public Integer size;
    public Long primaryId;
    public String requestId;
    public String type;
    public String channel;
}
