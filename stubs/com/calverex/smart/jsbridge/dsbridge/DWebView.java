// Stand-in for the maker's JS-bridge web view library: a plain WebView that keeps the whitelist
// checker it is handed for the bridge.
package com.calverex.smart.jsbridge.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.calverex.smart.webcontainer_api.JsBridgeWhitelistChecker;

public class DWebView extends WebView {
    private JsBridgeWhitelistChecker jsBridgeWhitelistChecker;

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJsBridgeWhitelistChecker(JsBridgeWhitelistChecker checker) {
        this.jsBridgeWhitelistChecker = checker;
    }
}
