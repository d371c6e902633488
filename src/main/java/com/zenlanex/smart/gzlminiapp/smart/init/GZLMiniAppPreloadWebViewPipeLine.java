/*
 * Creates and at once destroys a WebView on the UI thread during startup, on every SDK level
 * except 35. Constructing a WebView loads the system WebView provider in the process. Only that
 * side effect is kept.
 */
package com.zenlanex.smart.gzlminiapp.smart.init;

import android.os.Build;
import android.webkit.WebView;

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

/**
 * 预初始化 WebView
 */
public class GZLMiniAppPreloadWebViewPipeLine extends AbstractPipeLineRunnable {
    @Override
    public Scheduler runOn() {
        return ThreadEnv.ui();
    }

    @Override
    public void run() {
        // Android 15 不处理
        if( Build.VERSION.SDK_INT != 35 ){
            // WebView must be built on the UI thread. The work is posted as a separate task
            // instead of running inline in run.
            ThreadEnv.ui().execute(() -> {
                WebView webView = new WebView(GZLWrapper.INSTANCE.getApplication());
                webView.destroy();
            });
        }
    }
}
