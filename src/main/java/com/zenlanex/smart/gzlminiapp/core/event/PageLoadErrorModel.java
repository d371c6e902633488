/*
 * Immutable event payload that names the failed page by mini-app, extra and page id and carries
 * the check result; the four fields are set once in the constructor and are only read afterwards.
 */
package com.zenlanex.smart.gzlminiapp.core.event;

import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;

/** A page of a mini-app failed to load; checkResult tells why. */
public class PageLoadErrorModel {
    private final String miniAppId;
    private final String extraId;
    private final String pageId;
    private final GZLCheckResult checkResult;

    /**
     * No argument is checked, so any of them may be null and the getters return it as given.
     */
    public PageLoadErrorModel(String miniAppId, String extraId, String pageId, GZLCheckResult checkResult) {
        this.miniAppId = miniAppId;
        this.extraId = extraId;
        this.pageId = pageId;
        this.checkResult = checkResult;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public String getExtraId() {
        return extraId;
    }

    public String getPageId() {
        return pageId;
    }

    public GZLCheckResult getCheckResult() {
        return checkResult;
    }
}
