/*
 * Immutable event payload for relaunching a tab-hosted mini-app; the constructor stores its four
 * strings as given and the getters only read them back, so a null stays null.
 */
package com.zenlanex.smart.gzlminiapp.core.event;

/** A tab-hosted mini-app is to relaunch at pagePath under a new page id. */
public class TabMiniAppRelaunchModel {
    private final String miniAppId;
    private final String pagePath;
    private final String pageId;
    private final String extraId;

    /**
     * Shares the argument order of the redirect payload (miniAppId, pagePath, pageId, extraId);
     * only the event type differs.
     */
    public TabMiniAppRelaunchModel(String miniAppId, String pagePath, String pageId, String extraId) {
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
