package com.zenlanex.smart.gzlminiapp.core.event;

/** The native (diff) layer of a page was switched on or off. */
public class PageDiffLayerEnableModel {
    private final String pageId;
    private final boolean enable;

    public PageDiffLayerEnableModel(String pageId, boolean enable) {
        this.pageId = pageId;
        this.enable = enable;
    }

    public String getPageId() {
        return pageId;
    }

    public boolean getEnable() {
        return enable;
    }
}
