// Stand-in for the maker's pairing SDK: one way a product can be paired (its link mode type).
package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;

public class LinkModeBean implements Serializable {
    private int linkMode;

    public int getLinkMode() {
        return linkMode;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    private String title;
    private String desText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesText() {
        return desText;
    }

    public void setDesText(String desText) {
        this.desText = desText;
    }
}
