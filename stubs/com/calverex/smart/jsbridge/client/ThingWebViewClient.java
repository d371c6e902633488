// Stand-in for the maker's hybrid web container: its web view client. A finished page's title
// becomes the container's title (when the page may reset it), and a failed load shows the
// container's error view.
package com.calverex.smart.jsbridge.client;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calverex.smart.jsbridge.runtime.ContainerInstance;
import com.calverex.smart.jsbridge.runtime.HybridContext;

public class ThingWebViewClient extends WebViewClient {
    protected final HybridContext hybridContext;

    public ThingWebViewClient(HybridContext hybridContext) {
        this.hybridContext = hybridContext;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ContainerInstance container = hybridContext.getContainerInstance();
        if (container != null) {
            container.onPageFinished(view.getTitle());
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        ContainerInstance container = hybridContext.getContainerInstance();
        if (container != null && container.getErrorView() != null) {
            container.getErrorView().setVisibility(View.VISIBLE);
        }
    }
}
