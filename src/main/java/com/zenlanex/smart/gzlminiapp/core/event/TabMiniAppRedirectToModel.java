/*
 * Immutable event payload for a redirect inside a tab-hosted mini-app; its four strings are fixed
 * at construction and read back through getters with no checks, so a null passes through
 * unchanged.
 */
package com.zenlanex.smart.gzlminiapp.core.event;

/** A tab-hosted mini-app is to redirect to pagePath under a new page id. */
public class TabMiniAppRedirectToModel {
    private final String miniAppId;
    private final String pagePath;
    private final String pageId;
    private final String extraId;

    /**
     * The argument order is miniAppId, pagePath, pageId, extraId, and all four are strings, so
     * swapped arguments still compile.
     */
    public TabMiniAppRedirectToModel(String miniAppId, String pagePath, String pageId, String extraId) {
        this.miniAppId = miniAppId;
        this.pagePath = pagePath;
        this.pageId = pageId;
        this.extraId = extraId;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public String getPagePath() {
        return pagePath;
    }

    public String getPageId() {
        return pageId;
    }

    public String getExtraId() {
        return extraId;
    }
}
