/*
 * Carries the video file paths a compress request names.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/** Videos to compress. */
public class CompressVideoBean {
    public List<String> fileList;
}
