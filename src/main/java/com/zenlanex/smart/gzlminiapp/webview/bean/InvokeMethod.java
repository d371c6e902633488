/*
 * One queued view-handler call; GZLWebViewPageManager fills and replays these per page id.
 */
package com.zenlanex.smart.gzlminiapp.webview.bean;

public class InvokeMethod<T> {
    public String pageId;
    public int handlerId;
    public String payload;
}
