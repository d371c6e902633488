package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/**
 * Images to compress: format 1 is png, any other jpg; the output box is dstWidth by dstHeight and
 * imageSize the largest size wanted.
 */
public class CompressImageBean {
    public List<String> fileList;
    public Integer format;
    public Integer imageSize;
    public Integer dstWidth;
    public Integer dstHeight;
}
