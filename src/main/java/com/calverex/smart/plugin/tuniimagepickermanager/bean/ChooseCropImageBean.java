package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

/** A crop request: where the picture comes from ("album" or "camera"; both give a sheet). */
public class ChooseCropImageBean {
    public List<String> sourceType;
}
