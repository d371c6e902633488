/*
 * Probes connectivity by sending a GET through a new OkHttp client. The result arrives later in
 * NetworkCheckCallback, which chooses how TMSWebView loads its stored url.
 */
package com.tencent.ai.tvs.web.tms;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

class NetworkCheckTask implements Runnable {

    public final TMSWebView webView;

    public NetworkCheckTask(TMSWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        Request request = builder.get().url("http://m.baidu.com").build();
        Call call = client.newCall(request);
        Callback callback = new NetworkCheckCallback(this);
        // enqueue returns at once, so run does not wait for the response.
        call.enqueue(callback);
    }
}
