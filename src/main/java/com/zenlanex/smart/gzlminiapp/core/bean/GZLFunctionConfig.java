/*
 * Extends the mini app config with a map of public pages and a flag for hiding the menu.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class GZLFunctionConfig extends GZLMiniAppConfig {

    private Map<String, String> publicPages;

    /**
     * Starts true, so the menu counts as hidden unless something sets it to false.
     */
    private boolean menuHidden = true;

    public boolean getMenuHidden() {
        return menuHidden;
    }

    public Map<String, String> getPublicPages() {
        return publicPages;
    }

    public void setMenuHidden(boolean menuHidden) {
        this.menuHidden = menuHidden;
    }

    public void setPublicPages(Map<String, String> publicPages) {
        this.publicPages = publicPages;
    }

    @Override
    public String toString() {
        // Prints only these two fields and nothing inherited from GZLMiniAppConfig.
        return "GZLFunctionConfig{" +
                "publicPages=" + publicPages +
                ", menuHidden=" + menuHidden +
                '}';
    }
}
