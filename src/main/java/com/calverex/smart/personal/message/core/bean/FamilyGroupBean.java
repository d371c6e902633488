package com.calverex.smart.personal.message.core.bean;

/** The home (and whether it is shared with the user) that a message's device or scene is in. */
public class FamilyGroupBean {
    private long id;
    private String name;
    private boolean sharing;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isSharing() { return sharing; }
    public void setSharing(boolean sharing) { this.sharing = sharing; }
}
