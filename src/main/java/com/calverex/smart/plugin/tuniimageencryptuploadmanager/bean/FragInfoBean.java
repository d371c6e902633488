package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/**
 * One uploaded fragment of a file, as reported in {@link UploadProgressEvent#frags}.
 */
public class FragInfoBean {
    public String fragCloudUrl;
    public String fragName;
    public String fragPath;
    public String code;
    public String error;
}
