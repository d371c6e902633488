package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/** The paths of the cropped files. */
public class CropImageCb {
    public List<String> fileList;
}
