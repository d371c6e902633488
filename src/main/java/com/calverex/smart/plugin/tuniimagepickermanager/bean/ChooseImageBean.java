package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

/** An image pick: how many and from where ("album" or "camera"; both give a sheet). */
public class ChooseImageBean {
    public Integer count;
    public List<String> sourceType;
}
