// Stand-in for the maker's hybrid web container: its chrome client, bound to the page's context.
package com.calverex.smart.jsbridge.client;

import android.webkit.WebChromeClient;

import com.calverex.smart.jsbridge.runtime.HybridContext;

public class ThingChromeClient extends WebChromeClient {
    protected final HybridContext hybridContext;

    public ThingChromeClient(HybridContext hybridContext) {
        this.hybridContext = hybridContext;
    }
}
