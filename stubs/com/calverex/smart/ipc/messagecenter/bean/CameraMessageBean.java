// Stand-in for the maker's camera SDK message-center bean: one camera event as the SDK reports it.
package com.calverex.smart.ipc.messagecenter.bean;

public class CameraMessageBean {
    private long time;
    private java.util.Map<String, Object> extendParams;
    private String[] attachVideos;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public java.util.Map<String, Object> getExtendParams() {
        return extendParams;
    }

    public void setExtendParams(java.util.Map<String, Object> extendParams) {
        this.extendParams = extendParams;
    }

    public String[] getAttachVideos() {
        return attachVideos;
    }

    public void setAttachVideos(String[] attachVideos) {
        this.attachVideos = attachVideos;
    }
}
