/*
 * Holds an int angle, defaulting to 0, and two URL strings, defaulting to null, as public fields
 * that the accessors read or write directly without checks.
 */
package com.calverex.thinglock.videolock.bean;

public class RemoteMediaBean {
    public int angle;

    public String fileUrl;

    public String mediaUrl;

    public int getAngle() {
        return angle;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
}
