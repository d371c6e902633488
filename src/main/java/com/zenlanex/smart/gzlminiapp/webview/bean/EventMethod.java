/*
 * Plain data holder for an event call: callback id, method name and untyped parameter map.
 */
package com.zenlanex.smart.gzlminiapp.webview.bean;

import java.util.Map;

public class EventMethod {
    public String callbackId;
    public String methodName;
    public Map params;
}
