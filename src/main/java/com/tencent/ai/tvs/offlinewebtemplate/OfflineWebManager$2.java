/*
 * Loads the offline web template configuration, then prepares two preloaded web views from it.
 * doInBackground reads an XML file with a pull parser and fills the manager's version, template id
 * lists, inner template path, preload URL and single-task ids, then records success in
 * configLoaded. onPostExecute runs afterwards on the main thread. Only if loading succeeded does
 * it clear the intercepted URL list and build the main and single-task TMSWebViews, each wired to
 * the manager's shared listener and given a transparent background. Each view loads preloadUrl
 * joined with the first id of its own list, when that list is non-empty.
 */
package com.tencent.ai.tvs.offlinewebtemplate;

import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.ai.tvs.web.tms.TMSWebView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class OfflineWebManager$2 extends AsyncTask<Void, Void, Void> {
    /**
     * The manager whose fields the parse fills in and whose listener the new web views use; both
     * steps read it.
     */
    public final OfflineWebManager webManager;

    public OfflineWebManager$2(final OfflineWebManager offlineWebManager) {
        super();
        this.webManager = offlineWebManager;
    }

    @Override
    public final Void doInBackground(final Void... params) {
        // Stays false unless the whole document is walked without an exception, so a missing or
        // malformed file leaves configLoaded false and onPostExecute does nothing.
        boolean loaded = false;
        FileInputStream in = null;
        try {
            final XmlPullParser pullParser = XmlPullParserFactory.newInstance().newPullParser();
            //读取webtemplate配置xml文件
            in = new FileInputStream("null/webtemplate/nativewebconfig.xml");
            pullParser.setInput(in, "UTF-8");
            //开始解析
            int eventType = pullParser.getEventType();
            // Walks events until the end of the document, and only START_TAG events are examined;
            // nextText consumes the element's text, so the following next() moves past its end
            // tag.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("version".equals(pullParser.getName())) {
                            this.webManager.version = pullParser.nextText();
                        }
                        // A list tag replaces any previous list, so ids gathered earlier under the
                        // same list name are dropped; a templateid met while templateIds is still
                        // null is skipped.
                        if ("templateidlist".equals(pullParser.getName())) {
                            this.webManager.templateIds = new ArrayList();
                        }
                        if ("templateid".equals(pullParser.getName())) {
                            final String mediaId = pullParser.nextText();
                            // Empty ids are skipped, e.g. <templateid></templateid> adds nothing
                            // to the list.
                            if (!TextUtils.isEmpty(mediaId) && null != this.webManager.templateIds) {
                                this.webManager.templateIds.add(mediaId);
                            }
                        }
                        if ("innertemplatepath".equals(pullParser.getName())) {
                            this.webManager.innerTemplatePath = pullParser.nextText();
                        }
                        if ("innertemplateidlist".equals(pullParser.getName())) {
                            this.webManager.innerTemplateIds = new ArrayList();
                        }
                        if ("innertemplateid".equals(pullParser.getName())) {
                            final String mediaId = pullParser.nextText();
                            if (!TextUtils.isEmpty(mediaId) && null != this.webManager.innerTemplateIds) {
                                this.webManager.innerTemplateIds.add(mediaId);
                            }
                        }
                        if ("preloadurl".equals(pullParser.getName())) {
                            this.webManager.preloadUrl = pullParser.nextText();
                        }
                        if ("singletasklist".equals(pullParser.getName())) {
                            this.webManager.singleTaskIds = new ArrayList();
                        }
                        // Unlike the other two lists, singleTaskIds starts as an empty list in the
                        // manager's constructor, so single-task ids before any singletasklist tag
                        // are still kept.
                        if ("singletaskid".equals(pullParser.getName())) {
                            final String mediaId = pullParser.nextText();
                            if (!TextUtils.isEmpty(mediaId) && null != this.webManager.singleTaskIds) {
                                this.webManager.singleTaskIds.add(mediaId);
                            }
                            break;
                        }
                        break;
                }
                eventType = pullParser.next();
            }
            loaded = true;
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (XmlPullParserException e2) {
            e2.printStackTrace();
        }
        catch (IOException e3) {
            e3.printStackTrace();
        }
        finally {
            // The stream is closed on every path, including after a parse or read failure.
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        }
        // Written on the background thread and read in onPostExecute on the main thread.
        this.webManager.configLoaded = loaded;
        return null;
    }

    @Override
    public final void onPostExecute(final Void result) {
        if (this.webManager.configLoaded) {
            // Building fresh views forgets the URLs recorded as already served locally, so the
            // listener will intercept them again.
            if (null != this.webManager.interceptedUrls) {
                this.webManager.interceptedUrls.clear();
            }
            // Any views the manager referenced before are replaced, not reused.
            this.webManager.mainWebView = new TMSWebView(null);
            this.webManager.mainWebView.setListener(this.webManager.listener);
            this.webManager.mainWebView.setBackgroundColor(Color.parseColor("#00000000"));
            if (null != this.webManager.templateIds && this.webManager.templateIds.size() > 0) {
                // The preload URL is formed by plain concatenation, e.g. preloadUrl "x/" and first
                // id "t1" give "x/t1".
                final String url = this.webManager.preloadUrl + (String) this.webManager.templateIds.get(0);
                if (!TextUtils.isEmpty(url)) {
                    WebView webView = this.webManager.mainWebView.webView;
                    if (webView != null) {
                        // Prefers cached content and goes to the network only when nothing is
                        // cached; it is set before loadUrl so the first load already uses it.
                        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    }
                    this.webManager.mainWebView.loadUrl(url);
                }
            }
            // Same setup as the main view, but seeded from the first single-task id.
            this.webManager.singleTaskWebView = new TMSWebView(null);
            this.webManager.singleTaskWebView.setListener(this.webManager.listener);
            this.webManager.singleTaskWebView.setBackgroundColor(Color.parseColor("#00000000"));
            if (null != this.webManager.singleTaskIds && this.webManager.singleTaskIds.size() > 0) {
                final String url = this.webManager.preloadUrl + (String) this.webManager.singleTaskIds.get(0);
                if (!TextUtils.isEmpty(url)) {
                    WebView webView = this.webManager.singleTaskWebView.webView;
                    if (webView != null) {
                        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    }
                    this.webManager.singleTaskWebView.loadUrl(url);
                }
            }
        }
    }
}
