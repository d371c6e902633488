// Stand-in for the maker's social-login module: one sign-in platform offered on the login page.
package com.calverex.smart.social.utils.beans;

public class SocialBean {
    private final String tag;
    private final Integer icon;

    public SocialBean(String tag, Integer icon) {
        this.tag = tag;
        this.icon = icon;
    }

    public String getTag() {
        return tag;
    }

    public Integer getIcon() {
        return icon;
    }
}
