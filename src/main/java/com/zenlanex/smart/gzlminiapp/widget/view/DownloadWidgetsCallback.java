/*
 * Continues widget launch once the widget download reports back: the Boolean result is only
 * logged, and in every case LaunchStepRunnable step 2, which loads the base widget page, is queued
 * on the main thread.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;

public final class DownloadWidgetsCallback implements IGZLResultCallback {

    public final MiniWidgetMainView view;

    public DownloadWidgetsCallback(MiniWidgetMainView view) {
        this.view = view;
    }

    @Override
    public final void callback(Object obj) {
        GZLLog.d("launch step", "----downloadWidgets callback: " + ((Boolean) obj));
        ThreadPoolManager.runOnMainThread(new LaunchStepRunnable(view, 2));
    }
}
