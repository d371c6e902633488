/*
 * Serves the widget WebView's resources locally instead of from the network. Both
 * shouldInterceptRequest overloads funnel into interceptResourceRequest, which routes hosts under
 * thing.miniapp.com by path. Framework files come from the framework directory through an
 * in-memory template cache, a fixed set of /app/ scripts and pages are generated or read from
 * assets, and other paths map to sandbox or widget directories. Other https hosts are
 * domain-checked, and image URLs are cached on disk. A null result lets the WebView load the
 * request itself; scripts built once are kept in the shared WebResourceDelegate.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.DomainCheckUtils;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader;
import com.zenlanex.smart.gzlminiapp.core.env.DeviceInfo;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.kit.GZLKitJSCache;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.zenlanex.smart.gzlminiapp.widget.bean.MiniWidgetConfig;
import com.zenlanex.smart.gzlminiapp.widget.cache.MiniWidgetJSCache;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MiniWidgetWebViewClient extends WebViewClient {

    /**
     * One delegate per client, so its language and constant script caches last exactly as long as
     * this client.
     */
    public final WebResourceDelegate resourceDelegate;

    public MiniWidgetWebViewClient(GodzillaMiniWidget widget, String appId) {
        resourceDelegate = new WebResourceDelegate(widget, appId);
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '`' || c == '$' || c == '<' || c == '>'
                    || c == '&' || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the response to serve, or null so the caller falls back to default loading. The mini
     * app host branch runs before the domain check, so local resources are answered without going
     * through DomainCheckUtils.
     */
    public final WebResourceResponse interceptResourceRequest(Uri uri) {
        WebResourceDelegate delegate = resourceDelegate;
        String appId = delegate.appId;
        GodzillaMiniWidget widget = delegate.widget;

        GZLLog.d("WebResourceDelegate", "-----WebResourceResponse url: " + uri);

        if (uri==null){
            return null;
        }

        // Prefixing a dot makes both thing.miniapp.com and abc.thing.miniapp.com match, while a
        // host such as xthing.miniapp.com does not.
        if(uri.getHost() != null && ("." + uri.getHost()).endsWith(".thing.miniapp.com")) {
            String path = uri.getPath();

            // Anything from a '?' onward is dropped, so only the path takes part in the matching
            // below.
            if(!TextUtils.isEmpty(path)){
                if(path.contains("?")){
                    path = path.substring(0,path.indexOf("?"));
                }
            }

            // Keeps the part after /framework/ with a leading slash: /x/framework/a/b.js becomes
            // /a/b.js, which is both the cache key suffix and the file path under the framework
            // directory.
            if (path.contains("/framework/")) {
                path = path.substring(path.indexOf("/framework/")).replace("/framework/", "/");
                String content = "";
                MiniAppFrameworkInfo frameworkInfo = widget.frameworkInfo;
                // Falls back to the global framework info and stores it on the widget, so later
                // requests from this widget reuse it.
                if (frameworkInfo == null) {
                    frameworkInfo = GZLFrameworkManager.frameworkInfo;
                    if (widget.frameworkInfo == null) {
                        widget.frameworkInfo = frameworkInfo;
                    }
                }
                if(frameworkInfo != null){
                    // The key is prefixed with the framework's random number, so a template cached
                    // for one framework info is not served for another. An empty cached string
                    // counts as a miss and is read again from disk.
                    if(GZLFrameworkManager.templateCache == null){
                        GZLFrameworkManager.templateCache = new HashMap<>();
                    }
                    String cacheKey = frameworkInfo.getRandomNumber() + "_" + path;
                    content = (String) GZLFrameworkManager.templateCache.get(cacheKey);
                    if(TextUtils.isEmpty(content)){
                        content = GZLFileUtils.readFileAsString(GZLFrameworkManager.getFrameworkDir(frameworkInfo) + path);
                        GZLFrameworkManager.templateCache.put(cacheKey,content);
                    }
                }
                // With no framework info known, content stays empty and an empty body is served
                // rather than null.
                return WebResourceDelegate.buildResponse(content,GZLMiniAppUtil.getMimeType(path));
            } else if (path.endsWith("/app/BaseWidgetPage.html") ||
                    path.endsWith("/app/widget-config.js") ||
                    path.endsWith("/app/widget-runtime.js") ||
                    path.endsWith("/app/i18n.js") ||
                    path.endsWith("/app/kits.js") ||
                    path.endsWith("/app/constant.js") ||
                    path.endsWith("/app/theme.js")) {
                // The first host label is the mini app id: abc.thing.miniapp.com gives abc, and
                // the base page URL thing.miniapp.com gives thing.
                String[] arr = uri.getHost().split("\\.");
                if (arr.length > 0) {
                    String miniAppId = arr[0];
                    String widgetPath = uri.getQueryParameter("widgetPath");
                    String mimeType = GZLMiniAppUtil.getMimeType(path);
                    // A missing widgetPath becomes an empty string, so findDeploy and
                    // escapeJsString always receive a non-null value.
                    if (widgetPath == null) {
                        widgetPath = "";
                    }

                    //处理JSBridge桥接与通信逻辑，并注入。
                    switch (path) {
                        // Each case compares the whole path, so a path that only ends with one of
                        // these names reaches the default case and returns null.
                        case "/app/BaseWidgetPage.html" -> {
                            // The timestamp placeholder is replaced on every serve, giving the
                            // page a fresh value each load. If the asset is missing, html stays
                            // null and buildResponse returns null.
                            String html = GZLFileUtils.readAssetAsString(widget.getContext2(), "mini_widget/BaseWidgetPage.html");
                            if (html != null) {
                                html = html.replaceAll("MINI_WIDGET_TIMESTAMP", String.valueOf(System.currentTimeMillis()));
                            }

                            // The matching deploy's onCreate fires at the moment its page HTML is
                            // served.
                            GodzillaMiniWidgetDeploy deploy = widget.findDeploy(miniAppId, widgetPath);
                            if (deploy != null && deploy.lifecycleCallback != null) {
                                deploy.lifecycleCallback.onCreate();
                            }

                            return WebResourceDelegate.buildResponse(html, mimeType);
                        }
                        case "/app/widget-runtime.js" -> {
                            GodzillaMiniWidgetDeploy deploy = widget.findDeploy(miniAppId, widgetPath);
                            if (deploy != null) {
                                deploy.getLogManager().log(GZLLogErrorCode.INJECTWIDGET_START, "start inject widget js.", null);
                            }

                            StringBuilder script = new StringBuilder();
                            // The polyfill comes first, so it is defined before the bridge script
                            // runs.
                            script.append(GZLJSCache.getPolyfillScript()).append("\n");
                            Context context = widget.getContext2();
                            // The bridge template is read from assets once and kept in a static
                            // cache shared by every widget.
                            if (TextUtils.isEmpty(MiniWidgetJSCache.script)) {
                                MiniWidgetJSCache.script = GZLFileUtils.readAssetAsString(context, "mini_widget/gzlWidgetjsBridge.js");
                            }
                            // Only the copy is filled in; the cached template keeps its
                            // placeholders for the next mini app.
                            script.append(MiniWidgetJSCache.script.replace("${__MiniAppId__}", escapeJsString(miniAppId)).replace("${__MiniWidgetPath__}", escapeJsString(widgetPath)));
                            return WebResourceDelegate.buildResponse(script.toString(), mimeType);
                        }
                        case "/app/i18n.js" -> {
                            ConcurrentHashMap<String, GodzillaMiniWidgetDeploy> managedDeploys = widget.managedDeploys;
                            GodzillaMiniWidgetDeploy deploy = managedDeploys != null ? managedDeploys.get(miniAppId) : null;
                            if (deploy != null) {
                                deploy.getLogManager().log(GZLLogErrorCode.INJECTWIDGET_START_I18N, "start inject widget I18n js.", null);
                            }
                            // Built scripts are cached per mini app id. A mini app without langKey
                            // or langContent caches nothing and gets a null response each time.
                            String injectedScript = delegate.langScripts.get(miniAppId);
                            if (TextUtils.isEmpty(injectedScript)) {
                                managedDeploys = widget.managedDeploys;
                                deploy = managedDeploys != null ? managedDeploys.get(miniAppId) : null;
                                JSONObject extra = deploy != null ? deploy.extraJson : null;
                                if (extra != null) {
                                    String langKey = extra.getString("langKey");
                                    JSONObject langContent = extra.getJSONObject("langContent");
                                    if(!TextUtils.isEmpty(langKey)&&langContent!=null){
                                        // Copies the version into the deploy's own langContent
                                        // object. The script becomes, for langKey en,
                                        // window.langKey = 'en' followed by window.langContent =
                                        // the JSON.
                                        langContent.put("version",extra.getString("version"));
                                        injectedScript = "window.langKey = '" + langKey + "'\n" +
                                                "window.langContent = " + langContent.toJSONString() + "\n";
                                        delegate.langScripts.put(miniAppId, injectedScript);
                                    }
                                }
                            }

                            return WebResourceDelegate.buildResponse(injectedScript, mimeType);
                        }
                        case "/app/widget-config.js" -> {
                            // Builds a JavaScript array literal of one config object per non-null
                            // deploy; an empty deploy list yields window.widgetConfig = [].
                            StringBuilder injectedScript = new StringBuilder("window.widgetConfig = [");
                            for (GodzillaMiniWidgetDeploy deploy : widget.getDeploys()) {
                                if (deploy == null) continue;
                                String appId1 = deploy.appId;
                                JSONObject config = CommonUtils.singleJson("appId", appId1);
                                config.put("domain", "https://" + appId1 + ".thing.miniapp.com");
                                config.put("widget", deploy.sizeKey);
                                try {
                                    // For sizeKey S and one item (a, "b c"), the query is
                                    // ?widgetPath=S&a=b+c, because URLEncoder encodes a space as
                                    // plus.
                                    String query = "?widgetPath="+deploy.sizeKey;
                                    ArrayList<Pair<String, String>> itemList;
                                    if ((itemList=deploy.itemList)!=null&&itemList.size()>0){
                                        StringBuilder sb = new StringBuilder();
                                        for (Pair<String, String> item : itemList) {
                                            sb.append("&").append(URLEncoder.encode(item.first, "UTF-8")).append("=").append(URLEncoder.encode(item.second, "UTF-8"));
                                        }
                                        query+=sb.toString();
                                    }
                                    config.put("query", query);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                JSONObject widgetConfig;
                                // A deploy without a MiniWidgetConfig gets an empty config object,
                                // so the size below can always be set.
                                if (deploy.widgetConfig == null) {
                                    widgetConfig = new JSONObject();
                                } else {
                                    widgetConfig = deploy.widgetConfig.getWidgetConfig(deploy.sizeKey);
                                }
                                GodzillaMiniWidgetStyle widgetStyle = deploy.getWidgetStyle();
                                // A style named custom reports its scale; any other style reports
                                // its name.
                                Object size = widgetStyle.name.equals("custom") ? widgetStyle.scale : widgetStyle.name;
                                widgetConfig.put("size", size);
                                GZLLog.d("WebResourceDelegate", "-----widgetStyle: "+size);
                                config.put("config", widgetConfig);
                                // state is success only when flagUnused is true, and fail
                                // otherwise.
                                config.put("state", deploy.flagUnused?"success":"fail");
                                injectedScript.append(config);
                                // Every entry is followed by a comma, including the last, which
                                // JavaScript array literals accept.
                                injectedScript.append(",\n");
                            }
                            injectedScript.append("]\n");
                            return WebResourceDelegate.buildResponse(injectedScript.toString(), mimeType);
                        }
                        case "/app/kits.js" -> {
                            GodzillaMiniWidgetDeploy deploy = null;
                            if (widget != null) {
                                deploy = widget.findDeploy(miniAppId, widgetPath);
                            }
                            MiniWidgetConfig widgetConfig = null;
                            if (deploy != null) {
                                widgetConfig = deploy.widgetConfig;
                            }
                            if (widgetConfig != null) {
                                widgetConfig.getDependencies();
                            }
                            // The native kits script is returned whatever deploy or config was
                            // found.
                            return WebResourceDelegate.buildResponse(GZLKitJSCache.getNativeKitsScript(), mimeType);
                        }
                        case "/app/constant.js" -> {
                            // Built on the first request that finds the cached script empty. If
                            // the asset is empty it stays empty and is retried on the next
                            // request.
                            if (TextUtils.isEmpty(delegate.injectedScript)) {
                                //第一次请求时尝试获取参数信息
                                Context context = widget.getContext2();
                                GZLConstantEnv.getInstance().init(context);
                                String script = GZLFileUtils.readAssetAsString(context, "mini_widget/gzlWidgetConstant.js");
                                if (!TextUtils.isEmpty(script)) {
                                    DeviceInfo mDeviceInfo;
                                    MiniWidgetMainView wv = widget.mainView;
                                    // Without a main view the size placeholders are filled with 0
                                    // and 0.
                                    int[] size = wv != null ? wv.webViewSize : new int[]{0, 0};
                                    // widgetType 2 and 3 pick other DeviceInfo constructors; every
                                    // other type uses the false flag.
                                    switch (widget.widgetType) {
                                        case 2: {
                                            mDeviceInfo = new DeviceInfo(widget.getContext2(), true);
                                            break;
                                        }
                                        case 3: {
                                            mDeviceInfo = new DeviceInfo(widget.getContext2(), 0);
                                            break;
                                        }
                                        default: {
                                            mDeviceInfo = new DeviceInfo(widget.getContext2(), false);
                                            break;
                                        }
                                    }
                                    delegate.injectedScript = GZLJSCache.fillPlaceholders(script, mDeviceInfo, true, size[0], size[1], "", true, GZLWidgetTrackUtils.md5Join(widget.getDeployList()));
                                }
                            }

                            // The IDE remote script is appended at most once per delegate, and
                            // only when the debug override is on for this client's appId.
                            if (!delegate.remoteJsInjected && GZLDebugUtil.getBoolOverride(appId)) {
                                GZLLog.d("WebResourceDelegate", "inject ide remote js");
                                String ideRemoteScript = GZLFileUtils.readAssetAsString(widget.getContext2(), "miniapp_ide_remote.js");
                                delegate.injectedScript += ideRemoteScript;
                                delegate.remoteJsInjected = true;
                            }
                            return WebResourceDelegate.buildResponse(delegate.injectedScript, mimeType);
                        }
                        case "/app/theme.js" -> {
                            String styleStr = AppThemeUtil.getConfigCssStringForApp(miniAppId);
                            // Wraps the mini app's CSS string in an addStyle('...') call for the
                            // page to run.
                            String script = "addStyle('" + styleStr + "')";
                            return WebResourceDelegate.buildResponse(script, mimeType);
                        }
                        default -> {
                            return null;
                        }
                    }
                }
            } else {
                // Any other path is a file read either from the sandbox or from the widget
                // directory of the mini app named by the host.
                String[] arr = uri.getHost().split("\\.");
                if (arr.length > 0) {
                    String miniAppId = arr[0];
                    // Paths that fail isSafePath get a plain-text error body instead of a file.
                    if(!GZLFileUtils.isSafePath(path)){
                        GZLLog.e("WebResourceDelegate", "-----The requested file path has traversal ----url: "+path, null);
                        return WebResourceDelegate.plainTextResponse("File path is illegal! Traversal path is: "+path);
                    }
                    String widgetPath = null;
                    if(path.contains("thingfile://")){
                        if(path.contains("thingfile://usr")){
                            widgetPath = GZLSandboxMiniApp.getInstance().getUserDataDir(miniAppId);
                            path = path.replaceAll("thingfile://usr","");
                        }else if(path.contains("thingfile://tmp")){
                            widgetPath = GZLSandboxMiniApp.getInstance().getUserTempDir(miniAppId);
                            path = path.replaceAll("thingfile://tmp","");
                        }else if(path.contains("thingfile://store")){
                            widgetPath = GZLSandboxMiniApp.getInstance().getUserCacheDir(miniAppId);
                            path = path.replaceAll("thingfile://store","");
                        }
                    }

                    // Without a thingfile root, the file comes from the widget directory of the
                    // managed deploy for this mini app. If that deploy or its MiniAppInfo is
                    // missing, null lets the WebView load the request itself.
                    if(TextUtils.isEmpty(widgetPath)){
                        GodzillaMiniWidgetDeploy deploy = null;
                        ConcurrentHashMap<String, GodzillaMiniWidgetDeploy> managedDeploys = widget.managedDeploys;
                        if (managedDeploys != null) {
                            deploy = managedDeploys.get(miniAppId);
                        }
                        MiniAppInfo miniAppInfo = null;
                        if (deploy != null) {
                            miniAppInfo = deploy.miniAppInfo;
                        }
                        if (miniAppInfo == null) {
                            return null;
                        }

                        widgetPath = GZLSandboxMiniApp.getInstance().getWidgetDir(miniAppInfo);
                    }
                    // Exactly one separator joins the two parts: root /d with path a.png or /a.png
                    // gives /d/a.png.
                    String absPath = widgetPath+(path.startsWith(File.separator)?path:(File.separator+path));
                    File file = new File(absPath);
                    GZLLog.d("WebResourceDelegate", "-----WebResourceResponse absPath: "+absPath);
                    // A missing local file gets an empty text body rather than null, so the
                    // request is never passed on to the network.
                    if (file.exists()) {
                        try {
                            String contentType = GZLMiniAppUtil.getMimeType(path);
                            FileInputStream is = new FileInputStream(file);
                            return new WebResourceResponse(contentType, "UTF-8", is);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }else{
                        return WebResourceDelegate.plainTextResponse("");
                    }
                }
            }
        }

        // Other https hosts are checked with check type 1, and a host classified as blocked gets a
        // plain-text message instead of the resource.
        if (uri.toString().startsWith("https")) {
            Integer domainCheckResult = DomainCheckUtils.checkDomain(1, null, null, uri.getHost());
            if (GZLWrapper.INSTANCE.isBlackType(domainCheckResult)) {
                return WebResourceDelegate.plainTextResponse("The resource request domain is illegal: " + uri);
            }
        }

        // Images are cached in the appId's image directory under the MD5 of the full URL, so each
        // URL is downloaded once and then served from disk.
        try {
            String url = uri.toString();
            String mimeType = GZLMiniAppUtil.getMimeType(url);
            if (mimeType != null && mimeType.startsWith("image")) {
                String dirPath = GZLSandboxMiniApp.getInstance().getImageDir(appId);
                String fileName = MD5Utils.md5(url);
                File file = new File(dirPath, fileName);
                if (!file.exists()) {
                    String cachedPath = GZLMiniAppDownloader.downloadToFile(url, dirPath.replace("//", "/"), fileName, null);
                    if (!TextUtils.isEmpty(cachedPath)) {
                        file = new File(cachedPath);
                    }
                }

                // If the download fails and no file exists, this throws; the catch below then
                // returns null and the WebView loads the image itself.
                FileInputStream is = new FileInputStream(file);
                WebResourceResponse response = new WebResourceResponse(mimeType, "UTF-8", is);
                Map<String, String> headers = response.getResponseHeaders() == null ? new HashMap<>() : response.getResponseHeaders();
                headers.put("Content-Type", mimeType);
                // The wildcard CORS header lets page scripts read the cached image across origins.
                headers.put("Access-Control-Allow-Origin", "*");
                response.setResponseHeaders(headers);
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The request overload; a null request, or a null result from the interceptor, leaves loading
     * to the default WebView handling.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = null;
        if(request != null){
            response = interceptResourceRequest(request.getUrl());
        }
        if (response != null) {
            return response;
        }
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * The URL string overload, with the same routing and the same fallback.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = interceptResourceRequest(Uri.parse(url));
        if (response != null) {
            return response;
        }
        return super.shouldInterceptRequest(view, url);
    }

    //Return to true will cause the web page to not jump
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Navigation uses check type 2, unlike type 1 for resource loads. An empty URL or an
        // allowed host goes on to the default handling.
        String url = request.getUrl().toString();
        if (!TextUtils.isEmpty(url)) {
            Integer domainCheckResult = DomainCheckUtils.checkDomain(2, null, null, Uri.parse(url).getHost());
            if (GZLWrapper.INSTANCE.isBlackType(domainCheckResult)) {
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * The URL string overload applies the same type 2 check to the parsed host.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            Integer domainCheckResult = DomainCheckUtils.checkDomain(2, null, null, Uri.parse(url).getHost());
            if (GZLWrapper.INSTANCE.isBlackType(domainCheckResult)) {
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
