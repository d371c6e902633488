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
}
