package com.calverex.smart.family.bean;

/**
 * The cloud's answer to a custom-role request of FamilyCustomRoleBusiness, parsed by the network
 * layer: one device, one-click scene or automation of a home.
 */
public class HomeResourceBean {
    private String resId;
    private String name;
    private String icon;
    /** A scene's icon background colour (hex, no '#'); empty for a device. */
    private String background;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
