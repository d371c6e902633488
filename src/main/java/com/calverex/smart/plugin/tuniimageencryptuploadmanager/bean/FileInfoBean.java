package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/**
 * One file of a {@link downloadFileListBean}: its id, its cloud URL and, once downloaded, its local path.
 */
public class FileInfoBean {
    public String fileId;
    public String appFileUrl;
    public String filePath;
}
