/*
 * A plain holder for the networkTimeout limits, filled field by field through its setters; it
 * applies none of them itself.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

/** The networkTimeout block of app-config.json: time limits in milliseconds. */
public class MiniAppNetworkTimeoutConfig {
    /**
     * Each int defaults to 0 when it is never set, so readers cannot tell a missing limit from an
     * explicit 0.
     */
    private int request;
    private int connectSocket;
    private int uploadFile;
    private int downloadFile;

    public int getRequest() {
        return request;
    }

    public void setRequest(int request) {
        this.request = request;
    }

    public int getConnectSocket() {
        return connectSocket;
    }

    public void setConnectSocket(int connectSocket) {
        this.connectSocket = connectSocket;
    }

    public int getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(int uploadFile) {
        this.uploadFile = uploadFile;
    }

    public int getDownloadFile() {
        return downloadFile;
    }

    public void setDownloadFile(int downloadFile) {
        this.downloadFile = downloadFile;
    }
}
