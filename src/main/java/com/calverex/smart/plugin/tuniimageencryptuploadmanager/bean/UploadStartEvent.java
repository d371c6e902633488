package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.Map;

/** Sent when a task begins, with the number of its files and the storage it uploads to. */
public class UploadStartEvent {
    public String taskId;
    public String sid;
    public String prefix;
    public int fileCount;
    public Map<String, Object> configInfo;
    public Object extData;
}
