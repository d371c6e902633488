package com.tencent.ai.tvs.web.tms;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.sytanix.R;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.web.dmsdk.DmSdkProvider;
import com.tencent.ai.tvs.web.dmsdk.ICore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TMSWebView extends WebView {

    /**
     * Shared main-looper handler. postToMainThread uses it so that work finishing on background
     * threads touches the WebView on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context context;
    public final ICore core;
    /**
     * Set to this in initWebSettings. Load paths check it for null, so if the constructor's try
     * block fails before that call, loads are skipped, and loadPageUrl shows a toast instead.
     */
    public TMSWebView webView;
    /**
     * Last url given to loadPageUrl or checkNetworkAndLoad. The cache and network runnables load
     * whatever this holds when they run.
     */
    public String url = null;
    /**
     * Optional. While it is null, events are not forwarded, and prompts, console messages and URL
     * overrides are never passed to the bridge.
     */
    public ITMSWebViewListener listener = null;
    /**
     * Maps a bridge command, the part of the module name before the first dot, to an
     * ITMSWebViewJsListener.
     */
    public HashMap jsListeners = null;
    /**
     * Maps callback ids to IJsCallBackListener. JsBridgeCallback looks entries up with a boxed
     * Long, so an entry stored under an Integer key of the same value would not be found.
     */
    public HashMap callbacks = null;
    /**
     * When true, onPageFinished injects a script that reports image taps to the bridge as
     * commonShowimg messages.
     */
    public boolean addImgScript = false;
    /**
     * Each entry is compared both as a host domain and as a bridge command name in
     * dispatchJsBridge.
     */
    public ArrayList whiteList = null;
    /**
     * When null, onJsAlert returns false, so WebView's default alert handling applies.
     */
    public ShowDialogListener showDialogListener = null;

    public TMSWebView(Context context) {
        super(context);
        DMLog.log("DmSdkProvider",
            "getCore: core = [" + DmSdkProvider.core + "]");
        // A null DmSdkProvider.core leaves core null, and shouldOverrideUrlLoading then skips the
        // WeChat installed check and pay preparation.
        this.core = DmSdkProvider.core;
        this.context = context;
        // Any exception in this block is printed and swallowed, so the view can exist with some
        // fields still unset.
        try {
            jsListeners = new HashMap();
            callbacks = new HashMap();
            this.initWhiteList();
            ITMSWebViewJsListener listener = new JsBridgeCallback();
            if (jsListeners != null && !TextUtils.isEmpty("invokeWebjs")) {
                jsListeners.put("invokeWebjs", listener);
            }
            System.nanoTime();
            // Runs last because it assigns webView, which every load path checks.
            this.initWebSettings();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }


    /**
     * Entries serve both roles in dispatchJsBridge. qq.com and tos.cn match page hosts, while
     * commonShowimg, commonDownload and commonShare match command names, so those commands pass
     * from any host.
     */
    public final void initWhiteList() {
        this.whiteList = new ArrayList();
        this.whiteList.add("qq.com");
        this.whiteList.add("tos.cn");
        this.whiteList.add("commonShowimg");
        this.whiteList.add("commonDownload");
        this.whiteList.add("commonShare");
    }

    public final void initWebSettings() {
        // Pointing webView at this is what lets the null checks elsewhere pass.
        this.webView = this;
        this.webView.requestFocus();
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setAppCacheEnabled(true);
        // The app cache lives under the app's cache directory, capped at 8 × 1024 × 1024 = 8388608
        // bytes.
        this.webView.getSettings().setAppCachePath(context.getCacheDir().getAbsolutePath() + "/webviewCache");
        this.webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);// 8M
        // This replaces the whole default user agent string rather than appending to it.
        this.webView.getSettings().setUserAgentString("TVSAccountSDK-android");
        this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Compatibility mode lets some http content, such as images, load inside https pages.
        this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 安全问题
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");

        // Clients are inner classes, so each one reaches this view's listener and fields.
        ViewClient viewClient = new ViewClient();
        this.webView.setWebViewClient(viewClient);
        ChromeClient chromeClient = new ChromeClient();
        this.webView.setWebChromeClient(chromeClient);
        this.webView.setDownloadListener(new DownloadHandler());
    }

    /**
     * Hands every download to whichever app handles ACTION_VIEW for the url instead of downloading
     * in-process. If startActivity throws, for example because no app matches, a short toast is
     * shown.
     */
    public class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            try {
                Uri parse = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                context.startActivity(intent);
            } catch (Exception exception) {
                Toast.makeText(context, "无法找到相应的APP", Toast.LENGTH_SHORT).show();
                exception.printStackTrace();
            }
        }
    }

    /**
     * Stores url even when it is rejected. onPageFinished also passes its injected script here,
     * which replaces the stored url with that javascript: string.
     */
    public final void loadPageUrl(final String url) {
        this.url = url;
        if (url != null && !url.isEmpty() && this.webView != null) {
            this.webView.loadUrl(this.url);
        } else {
            Toast.makeText(context, "url is null", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns this once initWebSettings has run, and null before that.
     */
    public TMSWebView getWebViewObj() {
        return webView;
    }

    /**
     * Scroll changed
     */
    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        getContentHeight();
        getScale();
        getHeight();
        getScrollY();
    }

    public static boolean dispatchJsBridge(TMSWebView context, String func, String msg) {
        JSONArray arrayJS = null;

        try {
            if (!TextUtils.isEmpty(func) && !TextUtils.isEmpty(msg)) {
                ITMSWebViewJsListener listener;
                String currentUrl;
                if (msg.startsWith("tmsjsbridge://")) {
                    arrayJS = new JSONArray(msg.replaceFirst("tmsjsbridge://", ""));
                    String module = arrayJS.getString(0);
                    String[] modules = module.split("\\.");
                    // A module with no dot yields one part and is rejected. Parts after the second
                    // are ignored, so a.b.c gives cmd a and method b.
                    if (modules.length < 2) {
                        return false;
                    }
                    String cmd = modules[0];
                    String method = modules[1];
                    // A missing or non-object second item throws JSONException, which the catch
                    // below turns into false.
                    JSONObject param = arrayJS.getJSONObject(1);
                    currentUrl = null;
                    if (context.webView != null) {
                        currentUrl = context.webView.getUrl();
                    }

                    // With no current url, for example before a page has loaded, nothing is
                    // dispatched.
                    if (context.whiteList != null && context.whiteList.size() > 0 && !TextUtils.isEmpty(currentUrl) &&
                            !TextUtils.isEmpty(cmd)) {
                        for (int i = 0; i < context.whiteList.size(); ++i) {
                            String domain = (String) context.whiteList.get(i);
                            // The first matching entry decides. On a page at m.qq.com, an
                            // invokeWebjs.callback message matches qq.com by host and reaches the
                            // invokeWebjs listener. If cmd has no listener, false is returned
                            // without trying later entries.
                            if (isHostInDomain(currentUrl, domain) || domain.equals(cmd)) {
                                if (context.jsListeners != null) {
                                    listener = (ITMSWebViewJsListener) context.jsListeners.get(cmd);
                                    if (listener != null) {
                                        return listener.onJsCall(method, param);
                                    }
                                }

                                return false;
                            }
                        }
                    }
                } else if (msg.startsWith("jsbridge://")) {
                    arrayJS = new JSONArray(msg.replaceFirst("jsbridge://", ""));
                    arrayJS.getString(0);
                    arrayJS.getJSONObject(1);
                }
            }

            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Matches the host exactly or as a subdomain, ignoring case. For qq.com, both m.qq.com and
     * QQ.COM match, but xqq.com does not, because the leading dot is required. A url with no host
     * returns false.
     */
    private static boolean isHostInDomain(String url, String domain) {
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        String lowerDomain = domain.toLowerCase(Locale.ROOT);
        return host.equals(lowerDomain) || host.endsWith("." + lowerDomain);
    }

    // Probes connectivity first, then loads the url from the network or from the cache
    public final void checkNetworkAndLoad(String url) {
        this.url = url;

        // The thread only enqueues the probe. The load runs later from a runnable posted to the
        // main handler, so a loadPageUrl call in between changes which url gets loaded.
        new Thread(new NetworkCheckTask(this)).start();
    }

    /**
     * Posted when the probe fails. LOAD_CACHE_ELSE_NETWORK uses cached copies regardless of expiry
     * and goes to the network only when nothing is cached. The mode stays set for later loads
     * until networkLoadRunnable resets it.
     */
    public final Runnable cacheLoadRunnable = new Runnable() {
        @Override
        public void run() {
            if (TMSWebView.this.webView != null) {
                // 从缓存加载 网络服务器 提示用户 无网络 可加载缓存
                TMSWebView.this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                if (!TextUtils.isEmpty(TMSWebView.this.url)) {
                    TMSWebView.this.webView.loadUrl(TMSWebView.this.url);
                }
            }

        }
    };
    /**
     * Posted after a 200 probe response. It restores LOAD_DEFAULT so normal cache rules apply
     * again.
     */
    public final Runnable networkLoadRunnable = new Runnable() {
        @Override
        public void run() {
            if (TMSWebView.this.webView != null) {
                // 从网络加载 没有缓存
                TMSWebView.this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                if (!TextUtils.isEmpty(TMSWebView.this.url)) {
                    TMSWebView.this.webView.loadUrl(TMSWebView.this.url);
                }

            }
        }
    };


    public class ViewClient extends WebViewClient {
        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Always resends the form data without asking the user.
            resend.sendToTarget();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Blocks network images while the document loads. onPageFinished lifts the block, so
            // images are fetched after the main document.
            TMSWebView.this.webView.getSettings().setBlockNetworkImage(true);
            if (TMSWebView.this.listener != null) {
                TMSWebView.this.listener.onPageStarted(url);
            }
        }

        /**
         * WeChat pay urls are always handled here. If the core reports WeChat missing, a toast
         * shows and the view goes back; otherwise prepareWxPay runs before the intent starts.
         * Other urls are consumed when the listener wants them or the bridge handles them as an
         * overrideurl message. Both checks are evaluated, so the bridge still runs even after the
         * listener intercepts.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            final TMSWebView context = TMSWebView.this;
            Context contextv = context.context;
            ICore core = context.core;
            if (url.startsWith("weixin://wap/pay?")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                // NEW_TASK lets the intent start even when the stored context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (core != null && !core.isWXAppInstalled()) {
                    Toast.makeText(contextv, contextv.getApplicationContext().getString(R.string
                        .tvs_wx_error0), Toast.LENGTH_SHORT).show();
                    context.goBack();
                    return true;
                }
                if (core != null) {
                    core.prepareWxPay();
                }
                contextv.startActivity(intent);
                return true;
            } else {
                boolean isIntercepted = false;
                boolean isDispatched = false;
                // Without a listener neither check runs, and default loading applies.
                if (context.listener != null) {
                    isIntercepted = context.listener.shouldOverrideUrlLoading(url);
                    isDispatched = TMSWebView.dispatchJsBridge(context, "overrideurl", url);
                }
                if (!isIntercepted && !isDispatched) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    return true;
                }
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse response = null;
            if (TMSWebView.this.listener != null) {
                response = TMSWebView.this.listener.shouldInterceptRequest(request);
            }
            if (response != null) {
                return response;
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            TMSWebView.this.webView.getSettings().setBlockNetworkImage(false); // Enable images
            if (TMSWebView.this.listener != null) {
                TMSWebView.this.listener.onPageFinished(view, url);
            }
            // For each img with a non-empty src other than the filter image and with no A
            // ancestor, the script adds the src to a list separated by tms_#. It also sets an
            // onclick that sends the list, then tms_&, then the tapped src. The message travels as
            // the default value of prompt, which onJsPrompt receives as flag and dispatches under
            // commonShowimg.
            if (TMSWebView.this.addImgScript) {
                String js = "javascript:(function(){var myurl='';var flag=\"0\";var a=\"A\";var imgUrl='';var " +
                    "filterUrl=\"http://mat1.gtimg" +
                    ".com/www/mobi/image/blank.png\";var objs = document.getElementsByTagName(\"img\"); for(var i=0;i" +
                    "<objs.length;i++)  {imgUrl=objs[i].src;" +
                    "" +
                    "if(imgUrl!=null&&imgUrl!=''&&imgUrl!=filterUrl){for (var j=0,n=objs[i]; n=n.parentNode; j++)" +
                    "{if(n==objs[i]){break;}if(n.nodeName==a){flag=\"1\";break;}if(n==document.documentElement)" +
                    "{break;}}if(flag==\"0\"){myurl = myurl+'tms_#'+objs[i].src;      objs[i].onclick=function()   " +
                    "   {  var opt = { arg : myurl+'tms_&'+this.src}; var url = 'tmsjsbridge://[commonShowimg" +
                    ".openWebViewImage,' + JSON.stringify(opt) + ']'; prompt('my function',url);     }  }}}})()";
                TMSWebView.this.webView.loadPageUrl(js);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (TMSWebView.this.listener != null) {
                TMSWebView.this.listener.onReceivedError();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // By default the SSL request is cancelled, so the page does not load. The listener is
            // only notified.
            super.onReceivedSslError(view, handler, error);
            if (TMSWebView.this.listener != null) {
                TMSWebView.this.listener.onReceivedSslError();
            }
        }
    }

    public class ChromeClient extends WebChromeClient {
        public static final int DEFAULT = 0;

        /**
         * With no dialog listener, returning false lets WebView show its own alert. Otherwise the
         * dialog listener's return value decides, and the result is confirmed when a dialog button
         * is clicked.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            if (showDialogListener != null) {
                String title = getResources().getString(R.string.tvs_customdialog_title);
                return showDialogListener.onShowDialog(title, message, new JsConfirmClickListener(result));
            }
            return false;
        }

        /**
         * The bridge message is read from the prompt's default value, flag, not from its message.
         * An unconsumed prompt goes to default handling.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String flag, JsPromptResult result) {
            boolean consume = false;
            if (TMSWebView.this.listener != null) {
                consume = TMSWebView.dispatchJsBridge(TMSWebView.this, "prompt", flag);
            }

            if (consume) {
                result.confirm();
                return true;
            } else {
                return super.onJsPrompt(view, url, message, flag, result);
            }
        }

        /**
         * Lets pages send bridge messages through console.log. A consumed message skips the
         * default console handling.
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            String message = consoleMessage.message();

            boolean consume = false;
            if (TMSWebView.this.listener != null) {
                consume = TMSWebView.dispatchJsBridge(TMSWebView.this, "console", message);
            }

            if (consume) {
                return true;
            } else {
                return super.onConsoleMessage(consoleMessage);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (TMSWebView.this.listener != null) {
                TMSWebView.this.listener.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Empty titles are not forwarded.
            if (!TextUtils.isEmpty(title) && TMSWebView.this.listener != null) {
                TMSWebView.this.listener.onReceivedTitle(title);
            }
        }

        /**
         * Only the first accept type reaches the listener. Returning true means the listener takes
         * over the file choice and is responsible for answering valueCallback.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {

            boolean intercepted = false;
            if (TMSWebView.this.listener != null) {
                String fileChooserParamas = "";
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams
                    .getAcceptTypes().length > 0) {
                    fileChooserParamas = fileChooserParams.getAcceptTypes()[0];
                }
                intercepted = TMSWebView.this.listener.onShowFileChooser(valueCallback, fileChooserParamas);
            }

            if (intercepted) {
                return true;
            } else {
                return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
            }
        }

        /**
         * Supplies an empty full-size frame as the view shown while a video loads.
         */
        @Override
        public View getVideoLoadingProgressView() {


            FrameLayout frameLayout = new FrameLayout(TMSWebView.this.context);
            frameLayout.setLayoutParams(
                new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams
                    .MATCH_PARENT, -1, -1));
            return frameLayout;

        }
    }

    public void setAddImgScript(boolean addImgScript) {
        this.addImgScript = addImgScript;
    }

    public void setListener(ITMSWebViewListener listener) {
        this.listener = listener;
    }

    public void setAutoClearCache(boolean autoClearCache) {
    }


    public void setShowDialogListener(ShowDialogListener showDialogListener) {
        this.showDialogListener = showDialogListener;
    }

    /**
     * The returned value becomes onJsAlert's result. True means a dialog was shown, and the given
     * listener confirms the alert on click.
     */
    public interface ShowDialogListener {
        boolean onShowDialog(String title, String message, JsConfirmClickListener listener);
    }

    /**
     * Registered under "invokeWebjs". It handles only the "callback" method: it reads callbackId
     * and iCode, and when the map is non-empty it invokes the listener stored under that id. It
     * returns false in every case.
     */
    public class JsBridgeCallback implements ITMSWebViewJsListener {
        @Override
        public boolean onJsCall(String command, JSONObject param) {
            if (!TextUtils.isEmpty(command) && param != null && command.equals("callback")) {
                try {
                    long callbackId = param.getLong("callbackId");
                    // The value is discarded, but a message without iCode throws here and never
                    // reaches the callback.
                    param.getInt("iCode");
                    if (TMSWebView.this.callbacks != null && TMSWebView.this.callbacks.size() > 0) {
                        IJsCallBackListener callBackListener = (IJsCallBackListener) TMSWebView.this.callbacks.get
                            (callbackId);
                        callBackListener.invoke();
                        return false;
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }

            return false;
        }
    }
}
