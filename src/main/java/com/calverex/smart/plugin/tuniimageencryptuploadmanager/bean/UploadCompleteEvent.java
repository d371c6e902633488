package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/** Sent once a task has no file left: the paths uploaded and the paths that failed. */
public class UploadCompleteEvent {
    public String taskId;
    public List<String> uploaded;
    public List<String> failed;
    public String sid;
    public String prefix;
    public Object extData;
}
