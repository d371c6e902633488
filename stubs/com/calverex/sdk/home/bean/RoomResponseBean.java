// Stand-in for the cloud SDK's room as the cloud's home answers it.
package com.calverex.sdk.home.bean;

public class RoomResponseBean {
    private long id;
    private String name;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
