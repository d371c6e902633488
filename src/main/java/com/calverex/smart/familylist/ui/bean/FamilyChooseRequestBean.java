package com.calverex.smart.familylist.ui.bean;

/**
 * The home a tap in the family list asks to make current.
 */
public class FamilyChooseRequestBean {
    private long homeId;
    private String name;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
