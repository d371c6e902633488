/*
 * Forwards IDE debug DOM changes to the widget page. Each observed value is cast to
 * IDEDebugDomChangeModel, and its content is posted to the main thread, together with the owning
 * DomChangeObject, as a javascript: call to onIDEDomChange.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import androidx.lifecycle.Observer;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugDomChangeModel;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;

public final class DomChangeObserver implements Observer {

    public final MiniWidgetWebView.DomChangeObject domChangeObject;

    public DomChangeObserver(MiniWidgetWebView.DomChangeObject domChangeObject) {
        this.domChangeObject = domChangeObject;
    }

    @Override
    public final void onChanged(Object obj) {
        IDEDebugDomChangeModel value = (IDEDebugDomChangeModel) obj;
        String content = value.getContent();
        GZLLog.d("DomChangeObject", "onIDEDomChange");

        final StringBuffer buffer = new StringBuffer();
        // Content goes in unquoted, as a JavaScript expression: content {"a":1} yields
        // javascript:onIDEDomChange({"a":1});.
        buffer.append("javascript:onIDEDomChange(").append(content).append(");");
        ThreadPoolManager.runOnMainThread(new MiniWidgetWebView.DomChangeObject.DomChangeRunnable(this.domChangeObject, buffer));
    }
}
