/*
 * Snapshots the font scale and density of a configuration for a GZLWebView so a later
 * configuration can be compared against it.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.content.res.Configuration;

public class GZLConfigWebview {
    public final float fontScale;
    public final GZLWebView webView;
    public final int densityDpi;

    public GZLConfigWebview(GZLWebView webView, Configuration configuration) {
        this.webView = webView;
        this.fontScale = configuration.fontScale;
        this.densityDpi = configuration.densityDpi;
    }

    /**
     * Returns true when either value differs, and floats compare exactly. For example, density 440
     * with font scale 1.0 against 440 with 1.15 counts as changed.
     */
    public final boolean hasConfigChanged(Configuration configuration) {
        if(configuration.densityDpi == this.densityDpi) {
            if(configuration.fontScale != this.fontScale) {
            }
            else {
                return false;
            }
        }

        return true;
    }
}
