/*
 * Process-wide holder for one script string, null until assigned.
 */
package com.zenlanex.smart.gzlminiapp.widget.cache;

public class MiniWidgetJSCache {
    public static String script;
}
