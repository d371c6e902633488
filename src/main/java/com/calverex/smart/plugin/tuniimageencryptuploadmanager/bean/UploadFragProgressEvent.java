package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/** One fragment of a split file has been uploaded, or has failed. */
public class UploadFragProgressEvent {
    public String taskId;
    public String sid;
    public String prefix;
    public String filePath;
    public Long fileSize;
    public String fragName;
    public String fragCloudUrl;
    public int fragCount;
    public int fragIndex;
    public long fragSize;
    public long fragPos;
    public Long picId;
    public String code;
    public String error;
    public Object extData;
}
