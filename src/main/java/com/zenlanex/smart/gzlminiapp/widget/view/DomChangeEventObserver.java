/*
 * Turns each IDE DOM-change string into a call to the page's onIDEDomChange2 function and runs it
 * on the main thread through a DomChangeRunnable, which evaluates it on the widget's web view.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import androidx.lifecycle.Observer;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;

public final class DomChangeEventObserver implements Observer<String> {
    public final MiniWidgetWebView.DomChangeObject domChangeObject;

    public DomChangeEventObserver(final MiniWidgetWebView.DomChangeObject domChangeObject) {
        this.domChangeObject = domChangeObject;
    }

    @Override
    public final void onChanged(String domChangeStr) {
        GZLLog.logInfo("DomChangeObject", "onIDEDomChange2");
        StringBuffer stringBuffer = new StringBuffer();
        // The string is inserted unquoted as the argument, so it must already be a valid
        // JavaScript expression such as a JSON literal.
        stringBuffer.append("javascript:onIDEDomChange2(").append(domChangeStr).append(");");
        MiniWidgetWebView.DomChangeObject.DomChangeRunnable runnable2 =
                new MiniWidgetWebView.DomChangeObject.DomChangeRunnable(domChangeObject, stringBuffer);
        ThreadPoolManager.runOnMainThread(runnable2);
    }
}
