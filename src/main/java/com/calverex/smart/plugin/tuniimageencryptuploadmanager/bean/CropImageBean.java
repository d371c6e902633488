package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/** Images to crop, one item each. */
public class CropImageBean {
    public List<CropImageItemBean> cropFileList;
}
