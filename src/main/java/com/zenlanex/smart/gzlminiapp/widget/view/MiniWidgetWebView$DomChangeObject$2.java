package com.zenlanex.smart.gzlminiapp.widget.view;

/**
 * Run through ThreadPoolManager.runOnMainThread by the DOM-change observer to evaluate the built
 * script.
 */
class MiniWidgetWebView$DomChangeObject$2 implements Runnable {

    public final MiniWidgetWebView.DomChangeObject domChangeObject;
    public final StringBuffer buffer;

    public MiniWidgetWebView$DomChangeObject$2(final MiniWidgetWebView.DomChangeObject domChangeObject, final StringBuffer buffer) {
        this.domChangeObject = domChangeObject;
        this.buffer = buffer;
    }

    @Override
    public final void run() {
        try {
            // A failed evaluation is only printed, so the exception never reaches the main thread.
            domChangeObject.webView.evaluateJavascript(buffer.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
