package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

import java.util.List;

/** Up to size conversations (a message and its answers) below primaryId, in the channels and sessions given (none: all). */
public class GroupHistoryReq {
    public Integer size;
    public Long primaryId;
    public List<String> channels;
    public List<String> sessions;
}
