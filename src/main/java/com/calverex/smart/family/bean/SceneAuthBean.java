/*
 * Plain mutable holder for one scene rule's permission: the auth flag, rule id, name, genre,
 * display colour and background. It is neither Serializable nor Parcelable, unlike the room beans,
 * so it cannot be put into a Bundle or Intent extra as it is.
 */
package com.calverex.smart.family.bean;

/**
 * 场景权限bean
 */
public class SceneAuthBean {

    /**
     * The flag defaults to false, so a bean whose auth is never set reads as having no permission.
     */
    private boolean auth;
    private String name;
    private int ruleGenre;
    private String background;
    /**
     * The rule id is kept as a String, whereas RoomAuthBean keys rooms by a long.
     */
    private String ruleId;
    private String displayColor;

    public String getBackground() {
        return background;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    public String getName() {
        return name;
    }

    public int getRuleGenre() {
        return ruleGenre;
    }

    public String getRuleId() {
        return ruleId;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRuleGenre(int ruleGenre) {
        this.ruleGenre = ruleGenre;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * All six fields are printed, so the output fully describes the bean's state.
     */
    @Override
    public String toString() {
        return "SceneAuthBean{" +
                "auth=" + auth +
                ", name='" + name + '\'' +
                ", ruleGenre=" + ruleGenre +
                ", ruleId='" + ruleId + '\'' +
                ", displayColor='" + displayColor + '\'' +
                ", background='" + background + '\'' +
                '}';
    }
}
