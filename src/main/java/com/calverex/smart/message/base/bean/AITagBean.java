package com.calverex.smart.message.base.bean;

/** An AI tag an alarm message can carry (a person, a pet, a vehicle ...), by its code and name. */
public class AITagBean {

    private String code;

    private String name;

    private String icon;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
}
