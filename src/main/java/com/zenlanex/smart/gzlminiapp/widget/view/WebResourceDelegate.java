/*
 * Holds per-client state for MiniWidgetWebViewClient: the widget, the app id, and scripts that are
 * built once and reused. Two static builders wrap a string as a UTF-8 WebResourceResponse.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;

public class WebResourceDelegate {

    public final GodzillaMiniWidget widget;
    public final String appId;

    /**
     * i18n scripts keyed by mini app id. injectedScript starts empty so constant.js builds it on
     * first use, and remoteJsInjected stops the IDE script being appended twice.
     */
    public final ConcurrentHashMap<String, String> langScripts = new ConcurrentHashMap<>();
    public String injectedScript = "";
    public boolean remoteJsInjected = false;


    public WebResourceDelegate(GodzillaMiniWidget widget, String appId) {
        this.widget = widget;
        this.appId = appId;
    }

    /**
     * A null script throws inside the try and yields null, which makes the interceptor fall back
     * to default loading.
     */
    public static WebResourceResponse buildResponse(String script, String mimeType) {
        try {
            InputStream inputStream = new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8));
            return new WebResourceResponse(mimeType, "UTF-8", inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @NonNull
    public static WebResourceResponse plainTextResponse(String script) {
        return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)));
    }
}
