package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** A take-photo request and its page's options. */
public class TakePhotoBean {
    public boolean isLocalModel;
    public boolean isShowScan;
    public Object guideInfo;
    public boolean isLaunchGuideImg;
    public String bizSource;
    public boolean crop;
}
