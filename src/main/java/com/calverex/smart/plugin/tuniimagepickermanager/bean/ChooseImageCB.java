package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

/** The picked images, copied to the mini app's temp folder. */
public class ChooseImageCB {
    public List<String> tempFilePaths;
    public List<TempFileCB> tempFiles;
}
