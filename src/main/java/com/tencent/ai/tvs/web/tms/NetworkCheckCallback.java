/*
 * Completes the connectivity probe that NetworkCheckTask starts. A 200 response posts the owning
 * view's network-load runnable. Failure, any other status or an exception posts the cache-load
 * runnable. OkHttp runs these callbacks off the UI thread, so the load is posted to the main
 * handler.
 */
package com.tencent.ai.tvs.web.tms;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class NetworkCheckCallback implements Callback {
    public final NetworkCheckTask task;

    public NetworkCheckCallback(NetworkCheckTask task) {
        this.task = task;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        TMSWebView.postToMainThread(task.webView.cacheLoadRunnable);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        TMSWebView webView = task.webView;
        try {
            if (response.code() == 200) {
                TMSWebView.postToMainThread(webView.networkLoadRunnable);
            } else {
                TMSWebView.postToMainThread(webView.cacheLoadRunnable);
            }
        } catch (Exception e) {
            TMSWebView.postToMainThread(webView.cacheLoadRunnable);
            e.printStackTrace();
        } finally {
            // Closing the response releases its connection whichever branch ran.
            response.close();
        }
    }
}
