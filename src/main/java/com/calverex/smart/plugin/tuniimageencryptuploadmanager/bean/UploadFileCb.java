package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/** The id of the task an upload or download started. */
public class UploadFileCb {
    public String taskId;
}
