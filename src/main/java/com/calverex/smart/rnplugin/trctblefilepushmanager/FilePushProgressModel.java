/*
 * Holds one progress event of a file push: the progress value, file id, version, identifier and
 * target device id. FilePushManager fills it from the FileTransferInfo being posted. Its fields
 * are public and also exposed through getters and setters.
 */
package com.calverex.smart.rnplugin.trctblefilepushmanager;

import app.device.TextAndConfigUtils;

public class FilePushProgressModel {

    public int progress;
    public int fileId;
    public int fileVersion;
    public String fileIdentifier;
    public String devId;

    public String getDevId() {
        return devId;
    }

    public int getFileId() {
        return fileId;
    }

    public String getFileIdentifier() {
        return fileIdentifier;
    }

    public int getFileVersion() {
        return fileVersion;
    }

    public int getProgress() {
        return progress;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setFileIdentifier(String fileIdentifier) {
        this.fileIdentifier = fileIdentifier;
    }

    public void setFileVersion(int fileVersion) {
        this.fileVersion = fileVersion;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        // The opening quote for devId is already in the builder. devId and the closing "'}" are
        // handed to the helper to finish the text.
        StringBuilder builder = new StringBuilder("FilePushProgressModel{");
        builder.append("progress=").append(progress);
        builder.append(", fileId=").append(fileId);
        builder.append(", fileVersion=").append(fileVersion);
        builder.append(", fileIdentifier='").append(fileIdentifier).append("', devId='");
        return TextAndConfigUtils.appendTwoStringsToBuilder(builder, devId, "'}");
    }
}
