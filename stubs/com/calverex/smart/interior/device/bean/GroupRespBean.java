// Stand-in for the maker's device SDK: a device group bean. Called members only.
package com.calverex.smart.interior.device.bean;

public class GroupRespBean {
    private long id;
    private String localId;
    private long resptime;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getLocalId() { return localId; }
    public void setLocalId(String localId) { this.localId = localId; }
    public long getResptime() { return resptime; }
    public void setResptime(long resptime) { this.resptime = resptime; }
}
