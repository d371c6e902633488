/*
 * WebView value callback that discards the string it receives.
 */
package com.tencent.ai.tvs.web;

import android.webkit.ValueCallback;

/**
 * 忽略返回值的回调
 */
public final class StringValueCallback implements ValueCallback<String> {
    @Override
    public final void onReceiveValue(String s) {

    }
}
