/*
 * Holds the process-wide offline web template state and serves template files from local storage
 * to web views. The lazily created singleton keeps the id lists, inner template path, preload URL
 * and version that the configuration loader fills in, plus the two web views it builds. Its
 * main-looper handler answers a periodic check message by reporting the current version through
 * the package updater, then reschedules itself every 12 hours. The shared listener intercepts
 * requests that carry a _tid query parameter, answers them from a file under the webtemplate
 * directory, and remembers each served URL in interceptedUrls.
 */
package com.tencent.ai.tvs.offlinewebtemplate;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.tencent.ai.tvs.web.tms.ITMSWebViewListener;
import com.tencent.ai.tvs.web.tms.TMSWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class OfflineWebManager implements Handler.Callback{

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully constructed object
     * to other threads.
     */
    public volatile static OfflineWebManager instance;

    public TMSWebView mainWebView;
    public TMSWebView singleTaskWebView;

    /**
     * URLs already answered from local files; the listener appends to it and the configuration
     * loader clears it when it rebuilds the views.
     */
    public ArrayList interceptedUrls = null;
    public ArrayList templateIds;
    public ArrayList innerTemplateIds;
    public ArrayList singleTaskIds;

    public String innerTemplatePath;
    public String preloadUrl = null;

    /**
     * Passed to the updater, which parses it as a long, so it must hold digits only; "1" applies
     * until a configuration sets it.
     */
    public String version  = "1";
    public boolean configLoaded = false;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts the
     * message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this);


    public OfflineWebManager(){
        // templateIds and innerTemplateIds stay null until a configuration declares their list
        // tags.
        interceptedUrls = new ArrayList();
        singleTaskIds = new ArrayList();
    }

    /**
     * Double-checked locking: the unlocked test skips synchronizing once the instance exists, and
     * the second test inside the lock stops two threads from each creating one.
     */
    public static OfflineWebManager getInstance() {
        if (instance == null) {
            synchronized (OfflineWebManager.class) {
                if (instance == null) {
                    instance = new OfflineWebManager();
                }
            }
        }
        return instance;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {


            // Creates the updater with an empty update info on first use, reports the version,
            // then re-arms the timer, so a single TASK_SUBCHECK starts a repeating check.
            case TASK_SUBCHECK:
                // 定时检查
                if (OfflineWebPkgUpdate.instance == null) {
                    synchronized (OfflineWebManager.class) {
                        if (OfflineWebPkgUpdate.instance == null) {
                            OfflineWebPkgUpdate pkgUpdate = new OfflineWebPkgUpdate();
                            pkgUpdate.updateInfo = new OfflineWebUpdateInfo();
                            OfflineWebPkgUpdate.instance = pkgUpdate;
                        }
                    }
                }
                final OfflineWebPkgUpdate webPkgUpdate = OfflineWebPkgUpdate.instance;
                webPkgUpdate.reportVersion(version);

                if(handler != null){
                    // Removing pending copies first keeps at most one check queued, even when the
                    // message was also sent from elsewhere.
                    handler.removeMessages(TASK_SUBCHECK);
                    handler.sendEmptyMessageDelayed(TASK_SUBCHECK, INTERVAL);
                }
                break;
            default:
                break;
        }
        // Returns true for every message, unknown ones included, so the Handler never falls back
        // to its own handleMessage.
        return true;
    }

    /**
     * 12 h × 60 min × 60 s × 1000 ms = 43,200,000 ms.
     */
    private final static long INTERVAL = 12 * 60 * 60 * 1000; // 12小时
    private final static int TASK_SUBCHECK = 10001;

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * The separator suffix stops a sibling such as webtemplate2 from matching the base
     * webtemplate, and the base itself does not count as inside.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.startsWith(basePath + File.separator);
    }


    public enum TTSStatus_Type {
        /**
         * 播放开始
         */
        TYPE_STARTPLAY,
        /**
         * 播放完成
         */
        TYPE_FNISHPLAY,
        /**
         * 播放被中断
         */
        TYPE_INTERRUPTPLAY
    }


    /**
     * Shared by both web views. Every callback except request interception does nothing, and
     * shouldOverrideUrlLoading returns false, so the web view loads each URL itself.
     */
    public final ITMSWebViewListener listener = new ITMSWebViewListener() {
        @Override
        public final void onPageStarted(String url) {

        }

        @Override
        public final void onPageFinished(WebView webView, String url) {

        }

        @Override
        public final void onReceivedTitle(String title) {

        }

        @Override
        public final void onReceivedSslError() {

        }

        @Override
        public final void onReceivedError() {

        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebResourceRequest request){
            ArrayList ignoreUrls = interceptedUrls;
            String url = request.getUrl().toString();
            Uri uri = request.getUrl();
            String host = uri.getHost();
            String path = uri.getPath();
            String tid = uri.getQueryParameter("_tid");
            // The extension is taken from the URL, e.g. "js" for .../app.js?_tid=t1, and it also
            // selects the response's MIME type.
            String prefix = MimeTypeMap.getFileExtensionFromUrl(url);
            // 已从本地加载过的非html资源不再拦截
            boolean isIgnore = !prefix.contains("html") && null != ignoreUrls && ignoreUrls.contains(url);

            WebResourceResponse webResourceResponse = null;
            // Only requests with a non-empty _tid are served locally; returning null lets the web
            // view fetch the resource normally.
            if(!isIgnore && !TextUtils.isEmpty(tid)){
                try {

                    OfflineWebManager webManager = OfflineWebManager.getInstance();
                    String absolutePath = null;
                    ArrayList innerIds = webManager.innerTemplateIds;
                    // A tid listed among the inner template ids redirects the lookup to
                    // innerTemplatePath; if that path is empty, absolutePath stays null and the
                    // tid directory is used.
                    if (!TextUtils.isEmpty(tid) && null != innerIds && innerIds.size() > 0) {
                        for (Object innerId : innerIds) {
                            if (TextUtils.equals((String) innerId, tid)) {
                                if (!TextUtils.isEmpty(innerTemplatePath)) {
                                    absolutePath = "null/webtemplate/" + innerTemplatePath + "/" + host + path;
                                }
                                break;
                            }
                        }
                    }
                    if (null == absolutePath) {
                        // Example: tid t1, host h and path /a/b.js map to
                        // null/webtemplate/t1/h/a/b.js.
                        absolutePath = "null/webtemplate/" + tid + "/" + host + path;
                    }

                    File localFile = new File(absolutePath);
                    // A host or path containing ".." could resolve outside the template root; such
                    // requests get null and load normally instead.
                    if (!isInsideDir(new File("null/webtemplate"), localFile)) {
                        return webResourceResponse;
                    }

                    // A missing file throws here and is caught below, so the request falls back to
                    // normal loading.
                    FileInputStream in = new FileInputStream(localFile);

                    // The charset is fixed at utf-8 whatever the file type.
                    webResourceResponse = new WebResourceResponse(
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension(prefix),
                            "utf-8",
                            in);
                    // Recorded only after the response is built, so a later request for this
                    // non-html URL skips the local lookup.
                    ignoreUrls.add(url);
                    return webResourceResponse;
                } catch (Exception e) {
                    e.printStackTrace();
                    return webResourceResponse;
                }
            }
            return webResourceResponse;
        }

        @Override
        public final boolean onShowFileChooser(ValueCallback currentCallback, String acceptType){
            return false;
        }

        @Override
        public final void onProgressChanged(int i){}

        @Override
        public final boolean shouldOverrideUrlLoading(String url) {
            return false;
        }
    };

}
