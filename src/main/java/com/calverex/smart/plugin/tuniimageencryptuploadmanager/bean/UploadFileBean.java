package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;
import java.util.Map;

/** Files to encrypt and upload for a device; fileTypeList gives a path its picture type. */
public class UploadFileBean {
    public String sid;
    public String deviceId;
    public String type;
    public String businessType;
    public List<String> fileList;
    public Map<String, Integer> fileTypeList;
    public Object extData;
}
