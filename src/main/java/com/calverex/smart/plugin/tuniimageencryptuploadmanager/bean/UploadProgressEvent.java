/*
 * Carries the state of one upload in public fields with no methods; the @NonNull and @Nullable
 * marks are hints for tools and callers, not runtime checks, so a required field can still be
 * null.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class UploadProgressEvent {

    @Nullable
    public String cloudUrl;

    @NonNull
    public String code;

    @Nullable
    public String error;

    @Nullable
    public Object extData;

    @NonNull
    public String filePath;

    @Nullable
    public Long fileSize;

    @Nullable
    public List<FragInfoBean> frags;

    @NonNull
    public String name;

    @Nullable
    public Long picId;

    @NonNull
    public String prefix;

    @NonNull
    public String sid;

    @NonNull
    public String taskId;
}
