package com.zenlanex.smart.gzlminiapp.widget.view;

/**
 * Runs the buffered script on the outer web view; it has to be posted to the main thread.
 */
class MiniWidgetWebView$DomChangeObject$1 implements Runnable {

    public final MiniWidgetWebView.DomChangeObject domChangeObject;
    public final StringBuffer buffer;

    public MiniWidgetWebView$DomChangeObject$1(final MiniWidgetWebView.DomChangeObject domChangeObject, final StringBuffer buffer) {
        this.domChangeObject = domChangeObject;
        this.buffer = buffer;
    }

    @Override
    public final void run() {
        try {
            // A null callback means the script's result is ignored.
            domChangeObject.webView.evaluateJavascript(buffer.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
