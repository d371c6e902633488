// Stand-in for the cloud SDK's home as the cloud's home list answers it; called members only.
package com.calverex.sdk.home.bean;

public class HomeResponseBean {
    private long gid;
    private String name;

    public long getGid() { return gid; }
    public void setGid(long gid) { this.gid = gid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
