package com.calverex.smart.android.camera.sdk.bean;

/**
 * Camera status bean class.
 *
 * <p>Records the current camera state including connection status
 * and preview status.
 */
public class CameraStatus {

    /**
     * Whether connection is in progress.
     */
    private boolean isDoingConnect;

    /**
     * Whether camera is connected.
     */
    private boolean isConnected;

    /**
     * Whether preview has been requested.
     */
    private boolean isRequestPreview;

    /**
     * Whether preview is active.
     */
    private boolean isPreview;

    /**
     * The four flags are set independently and nothing here keeps them consistent, so
     * isDoingConnect and isConnected, or isRequestPreview and isPreview, may both be true at once.
     */
    public boolean isConnected() {
        return isConnected;
    }

    public boolean isDoingConnect() {
        return isDoingConnect;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public boolean isRequestPreview() {
        return isRequestPreview;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public void setDoingConnect(boolean doingConnect) {
        isDoingConnect = doingConnect;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    public void setRequestPreview(boolean requestPreview) {
        isRequestPreview = requestPreview;
    }

    @Override
    public String toString() {
        // Lists all four flags in field order.
        return "CameraStatus{" +
                "isDoingConnect=" + isDoingConnect +
                ", isConnected=" + isConnected +
                ", isRequestPreview=" + isRequestPreview +
                ", isPreview=" + isPreview +
                '}';
    }

}
