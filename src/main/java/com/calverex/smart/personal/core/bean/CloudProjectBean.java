package com.calverex.smart.personal.core.bean;

/** A cloud project the user has authorised: its name and its app id. */
public class CloudProjectBean {
    private String name;
    private String cappId;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCappId() { return cappId; }
    public void setCappId(String cappId) { this.cappId = cappId; }
}
