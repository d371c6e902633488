package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

/** The picked media: their type and files. */
public class ChooseMediaCB {
    public String type;
    public List<TempMediaFileCB> tempFiles;
}
