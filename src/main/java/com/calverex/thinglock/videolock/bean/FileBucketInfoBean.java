/*
 * Carries four string fields naming a stored file (bucket, key, path and URL) as a plain mutable
 * holder: the fields are public, each defaults to null, and the accessors read or write them
 * directly without checks.
 */
package com.calverex.thinglock.videolock.bean;

public class FileBucketInfoBean {
    public String bucket;

    public String fileKey;

    public String filePath;

    public String fileUrl;

    public String getBucket() {
        return bucket;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
