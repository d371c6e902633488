/*
 * Carries a convertVideoToGif request, every field marked @NonNull: output width and height, frame
 * rate, source path, start and duration.
 */
package com.calverex.smart.plugin.tuniutilsmanager.bean;

import androidx.annotation.NonNull;

public class VideoToGifBean {
    @NonNull
    public Integer width;
    @NonNull
    public Integer height;
    @NonNull
    public Integer frameRate;
    @NonNull
    public String videoFilePath;
    @NonNull
    public Integer startTime;
    @NonNull
    public Integer durationTime;
}
