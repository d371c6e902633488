package com.calverex.smart.plugin.tuniutilsmanager.bean;

import java.util.List;

/**
 * Images to shrink: each to fit dstWidth by dstHeight (either way round), under imageSize bytes
 * when given, saved as png when format is 1, else jpg.
 */
public class CompressImageToTargetSizeBean {
    public List<String> fileList;
    public Integer format;
    public int dstWidth;
    public int dstHeight;
    public Integer imageSize;
}
