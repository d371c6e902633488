/*
 * Serializable pairing of a link-mode code with an H5 jump URL; the URL is null and the code 0
 * until their setters run.
 */
package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;

public class LinkModeMiniProgramBean implements Serializable {
    private int linkMode;
    private String h5JumpUrl;

    public LinkModeMiniProgramBean() {
    }

    public String getH5JumpUrl() {
        return h5JumpUrl;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public void setH5JumpUrl(String h5JumpUrl) {
        this.h5JumpUrl = h5JumpUrl;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    /**
     * A null URL prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "LinkModeMiniProgramBean{" +
                "linkMode=" + linkMode +
                ", h5JumpUrl='" + h5JumpUrl + '\'' +
                '}';
    }
}
