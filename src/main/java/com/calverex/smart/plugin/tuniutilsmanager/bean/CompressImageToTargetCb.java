package com.calverex.smart.plugin.tuniutilsmanager.bean;

import java.util.List;

/** Where the shrunk images were written, in the given order. */
public class CompressImageToTargetCb {
    public List<String> fileList;
}
