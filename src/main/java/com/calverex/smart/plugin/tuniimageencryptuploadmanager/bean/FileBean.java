package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/**
 * One file of an upload task, or one fragment of a split file (isFrag). A split file keeps its
 * fragments and the real paths of those that succeeded and failed.
 */
public class FileBean {
    public String imagePath;
    public String realPath;
    public String encryptPath;
    public String uploadFileIndex;
    public String cloudFileName;
    public String cloudUrl;
    public String businessType;
    public Integer picType;
    public long fileSize;
    public boolean isFrag;
    public int totalFragments;
    public int fragmentIndex;
    public long fragmentSize;
    public long fragmentOffset;
    public List<FileBean> fragmentFiles;
    public List<String> sendSuccessFrags;
    public List<String> sendFailFrags;
    public String code;
    public String error;
}
