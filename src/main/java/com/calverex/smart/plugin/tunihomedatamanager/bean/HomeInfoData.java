package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** A home as the page sees it; coordinates as decimal strings, mode 0 home, 1 space, 2 devices. */
public class HomeInfoData {
    public String homeId;
    public String homeName;
    public String longitude;
    public String latitude;
    public String address;
    public boolean admin;
    public int mode;
    public int role;
}
