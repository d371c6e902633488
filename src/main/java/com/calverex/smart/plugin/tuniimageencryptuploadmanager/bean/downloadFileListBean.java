/*
 * Describes one download request: DownloadFile reads deviceId and homeId from it and hands the
 * whole bean back in onDownloadComplete.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class downloadFileListBean {

    @NonNull
    public String deviceId;

    @Nullable
    public List<FileInfoBean> fileList;

    @NonNull
    public String homeId;

    @NonNull
    public String tckey;
}
