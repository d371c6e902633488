package com.calverex.smart.family.bean;

/** A default or recommended room offered when a home is created, and whether it is picked. */
public class RoomCheckBean {
    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
