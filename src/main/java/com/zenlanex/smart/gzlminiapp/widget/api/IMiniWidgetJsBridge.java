/*
 * Contract for pushing events, and named messages with optional JSON parameters, from a widget
 * into its web view.
 */
package com.zenlanex.smart.gzlminiapp.widget.api;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

public interface IMiniWidgetJsBridge {

    void sendEventToWebView(String code, String msg, String eventId, String method, String url);

    void sendToWebView(String url, String eventName, @Nullable JSONObject params);
}
