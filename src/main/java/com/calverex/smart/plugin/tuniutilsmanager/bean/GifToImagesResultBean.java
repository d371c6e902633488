package com.calverex.smart.plugin.tuniutilsmanager.bean;

import java.util.List;

/** The folder of a gif's frames, their names and the mean frame time in milliseconds. */
public class GifToImagesResultBean {
    public String path;
    public List<String> imageNameList;
    public int frameTime;
}
