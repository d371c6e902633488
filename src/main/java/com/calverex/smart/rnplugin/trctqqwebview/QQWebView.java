/*
 * A LinearLayout that hosts an embedded TVS web page and passes its events to app code. initView
 * inflates the layout, keeps the TVSWebView and loading view, and finds the TMSWebView among the
 * web view's children. initWebView then fetches the TVSWebController, gives it a TVSDevice built
 * from a product id and dsn, and builds two listener adapters. The adapters forward load, title,
 * proxy-data and close events to four optional listener interfaces, and record the title that
 * getTitle returns. setDsn and setProductId only store values, so initWebView must be called again
 * afterwards for the device to use them.
 */
package com.calverex.smart.rnplugin.trctqqwebview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.web.TVSWebController;
import com.tencent.ai.tvs.web.TVSWebView;
import com.tencent.ai.tvs.web.audio.AudioRecordManager;
import com.tencent.ai.tvs.web.tms.TMSWebView;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.uispecs.component.loading.LoadingView;

import org.json.JSONObject;

import app.matter.tlv.TlvUtils;

public class QQWebView extends LinearLayout {
    private static final String TAG = "QQWebView";

    private TVSWebController tvsWebController;
    private TVSWebView qqMusicWeb;
    private TMSWebView realWebview;
    private LoadingView mLoadingView;

    /**
     * The adapters read the four listener fields each time an event fires rather than capturing
     * them when built. They can therefore be set or replaced before or after initWebView, and a
     * null listener just drops the event.
     */
    private CloseWebViewListener mCloseWebViewListener;

    private OnClickMusicContentListener mOnClickMusicContentListener;

    private GetWebViewTitleListener mGetWebViewTitleListener;

    private OnWebviewUIEventListener mOnWebviewUIEventListener;

    /**
     * Both start as empty strings, and these are the values initView passes to initWebView during
     * construction.
     */
    private String dsn = "";
    private String mProductId = "";
    private Context mContext;
    private String mWebType="";

    public static final String URL_TEST = "https://ddsdk.html5.qq.com/v2m/music/";
    public static final String URL_RELEASE = "https://ddsdk.html5.qq.com/v2m/music/";
    private static final String PAGE_TYPE = "first";

    public QQWebView(Context context) {
        super(context);
        initView(context);
    }

    public QQWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QQWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        View qqMusicWebRootView = View.inflate(getContext(), R.layout.layout_qq_tvsweb, this);
        qqMusicWeb = qqMusicWebRootView.findViewById(R.id.tvsWebView);
        mLoadingView = qqMusicWebRootView.findViewById(R.id.qqMusicWebLoading);
        // The loop keeps the last TMSWebView child it finds. If there is none, realWebview stays
        // null and canGoBack reports false.
        for (int i=0; i<qqMusicWeb.getChildCount(); i++) {
            if (qqMusicWeb.getChildAt(i) instanceof TMSWebView) {
                realWebview = (TMSWebView) qqMusicWeb.getChildAt(i);
            }
        }
        // Runs during construction, before setDsn or setProductId can be called, so the device
        // built here carries the initial field values.
        initWebView(mProductId, dsn);
    }

    public String getTitle(){
        return mCurrentTitle;
    }

    private void requestPlay(String songId) {
        Toast.makeText(mContext, "goto play songId===:" + songId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Can be called more than once. Each call builds a fresh TVSDevice and fresh listener adapters
     * from its arguments, not from the dsn and mProductId fields, and marks the device as a
     * speaker binding.
     */
    public void initWebView(String productId, String dsn) {
        tvsWebController = qqMusicWeb.getController();
        if (tvsWebController != null) {
            DMLog.c("TVSWebController", "setEnableDebugFlag: enableDebugFlag = [false]");
            TVSDevice device = generateTVSDevice(productId, dsn);
            device.bindType = TVSDeviceBindType.TVS_SPEAKER;
            LogUtils.logPairs("initWebView   productId=",productId,"    dsn=",dsn, TAG);

            DMLog.c("TVSWebController", "setDeviceInfo: device = [" + device + "]");
            tvsWebController.j = device;
        }

        // A second check is needed because the device block above runs only for a non-null
        // controller. Without this return, the listener assignments below would dereference null.
        if (tvsWebController == null) return;

        TVSWebController.UIEventListener uiEventListener = new TVSWebController.UIEventListener() {
            @Override
            public void requireUISettings(String s) {
                CommonUtils.logPrefixed("requireUISettings:", s, TAG);
            }

            @Override
            public void onLoadStarted(String s) {
                CommonUtils.logPrefixed("onLoadStarted:", s, TAG);
                if (mOnWebviewUIEventListener != null) {
                    mOnWebviewUIEventListener.onLoadStarted(s);
                }
            }

            @Override
            public void onLoadFinished(String s) {
                CommonUtils.logPrefixed("onLoadFinished:", s, TAG);
                if (mOnWebviewUIEventListener != null) {
                    mOnWebviewUIEventListener.onLoadFinished(s);
                }
            }

            @Override
            public void onLoadProgress(int i) {
                TlvUtils.logNumber(i, "onLoadStarted:", TAG);
            }

            @Override
            public void onReceiveTitle(String title) {
                // A title equal to this literal is blanked, and null or empty becomes "", so
                // mCurrentTitle is never null. For example, a null title stores "" and the title
                // listener receives "".
                if("叮当".equals(title)) {
                    title = "";
                }

                mCurrentTitle = TextUtils.isEmpty(title) ? "" : title;

                L.d(TAG, "onReceiveTitle:"+mCurrentTitle);

                if (mGetWebViewTitleListener != null){
                    mGetWebViewTitleListener.returnTittle(mCurrentTitle);
                }
            }

            @Override
            public void onLoadError() {
                L.d(TAG, "onLoadError:");
                if (mOnWebviewUIEventListener != null) {
                    mOnWebviewUIEventListener.onLoadError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(String s) {
                CommonUtils.logPrefixed("shouldOverrideUrlLoading:", s, TAG);
                return false;
            }

            @Override
            public boolean showDialog(String s, String s1, String s2, @Nullable DialogInterface.OnClickListener onClickListener, @Nullable String s3, @Nullable DialogInterface.OnClickListener onClickListener1) {
                return false;
            }
        };
        DMLog.c("TVSWebController", "setUIEventListener: uiEventListener = [" + uiEventListener + "]");
        tvsWebController.e = uiEventListener;

        TVSWebController.BusinessEventListener businessEventListener = new TVSWebController.BusinessEventListener() {
            @Override
            public void onReceiveProxyData(JSONObject jsonObject) {
                // Null payloads are dropped before logging, so the music-content listener only
                // receives a non-null JSONObject.
                if (jsonObject == null) return;
                L.e(TAG, "onReceiveProxyData ===data=:"+jsonObject.toString());
                if (mOnClickMusicContentListener != null) {
                    mOnClickMusicContentListener.onClick(jsonObject);
                }
            }

            @Override
            public void requireCloseWebView() {
                L.e(TAG, "requireCloseWebView ===");
                if (mCloseWebViewListener != null){
                    mCloseWebViewListener.closeWebView();
                }
            }

            @Override
            public void onPickFile(Intent intent) {

            }

            @Override
            public void onLoginResult(ELoginPlatform eLoginPlatform, int i) {
                TlvUtils.logNumber(i, "onLoginResult:",TAG);
            }

            @Override
            public void onTokenRefreshResult(ELoginPlatform eLoginPlatform, int i) {
                TlvUtils.logNumber(i, "onTokenRefreshResult:",TAG);
            }
        };
        DMLog.c("TVSWebController", "setBusinessEventListener: businessEventListener = [" + businessEventListener + "]");
        tvsWebController.f = businessEventListener;
    }

    public void loadUrl(){
        if (tvsWebController != null) {
            L.d(TAG, "loadUrl envUrl/v2m/musicControl");
            tvsWebController.h("/v2m/musicControl");
        }
    }

    /**
     * The title callback writes this field and getTitle reads it. It stays empty until the page
     * reports a title.
     */
    private String mCurrentTitle = "";

    /**
     * Uses the TMSWebView found in initView, whereas goBack checks the WebView read from the
     * controller. Without a found child this returns false.
     */
    public boolean canGoBack() {
        if (realWebview != null) {
            return realWebview.canGoBack();
        }
        return false;
    }

    /**
     * Returns true only when the controller exists and its WebView had history to go back to. A
     * false result means no navigation happened.
     */
    public boolean goBack() {
        if (tvsWebController != null) {
            DMLog.c("TVSWebController", "goBack");
            WebView webView = tvsWebController.a;
            if (webView.canGoBack()) {
                webView.goBack();
                // release the audio recorder after navigating back
                AudioRecordManager audioRecordManager = AudioRecordManager.a();
                DMLog.c("AudioRecordManager", "releaseRecord");
                if (audioRecordManager.e != 0) {
                    audioRecordManager.d.sendEmptyMessage(5);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Blanks the page and clears history, then removes the WebView from its parent before
     * destroying it, because a WebView should be detached from the view hierarchy before destroy.
     * After this the WebView must not be used, so goBack and onRefresh should not follow.
     */
    public void onDestroy() {
        if (tvsWebController != null) {
            tvsWebController.a.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            TMSWebView webView = tvsWebController.a;
            webView.clearHistory();
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.destroy();
            AudioRecordManager audioRecordManager = AudioRecordManager.a();
            DMLog.c("AudioRecordManager", "releaseRecord");
            if (audioRecordManager.e != 0) {
                audioRecordManager.d.sendEmptyMessage(5);
            }
        }
    }

    /**
     * Reloads the current page in the controller's WebView, then runs the same audio-record step
     * as goBack and onDestroy.
     */
    public void onRefresh() {
        if (tvsWebController != null) {
            DMLog.c("TVSWebController", "reload");
            tvsWebController.a.reload();
            AudioRecordManager audioRecordManager = AudioRecordManager.a();
            DMLog.c("AudioRecordManager", "releaseRecord");
            if (audioRecordManager.e != 0) {
                audioRecordManager.d.sendEmptyMessage(5);
            }
        }
    }

    public void setCloseWebViewListener(CloseWebViewListener mCloseWebViewListener) {
        this.mCloseWebViewListener = mCloseWebViewListener;
    }

    public void seOnClickMusicContentListener(OnClickMusicContentListener mOnClickMusicContentListener){
        this.mOnClickMusicContentListener = mOnClickMusicContentListener;
    }

    public void setGetWebViewTitleListener(GetWebViewTitleListener mGetWebViewTitleListener) {
        this.mGetWebViewTitleListener = mGetWebViewTitleListener;
    }

    public void setOnWebviewUIEventListener(OnWebviewUIEventListener mOnWebviewUIEventListener) {
        this.mOnWebviewUIEventListener = mOnWebviewUIEventListener;
    }

    /**
     * Only stores and logs the value; it reaches the TVSDevice only if initWebView is called again
     * with it.
     */
    public void setDsn(String dsn) {
        this.dsn = dsn;
        CommonUtils.logPrefixed("dsn=", dsn, TAG);
    }

    public void setProductId(String mProductId) {
        this.mProductId = mProductId;
        LogUtils.appendDebug(new StringBuilder("mProductId="), this.mProductId, TAG);
    }

    private void dismissLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(GONE);
        }
    }

    private void showLoading(){
        if (mLoadingView != null) {
            mLoadingView.setVisibility(VISIBLE);
        }
    }

    /**
     * The device fields are set straight from the arguments, so null inputs stay null.
     */
    private TVSDevice generateTVSDevice(String productID, String dsn) {
        TVSDevice model = new TVSDevice();
        model.productID = productID;
        model.dsn = dsn;
        return model;
    }

    public interface CloseWebViewListener {
        void closeWebView();
    }

    /**
     * QQ 音乐内容点击 回调
     */
    public interface OnClickMusicContentListener {
        void onClick(JSONObject data);
    }

    public interface GetWebViewTitleListener {
        void returnTittle(String title);
    }

    /**
     * Receives the page's load start, finish and error events; load progress is only logged and
     * never forwarded.
     */
    public interface OnWebviewUIEventListener {
        void onLoadStarted(String url);
        void onLoadFinished(String url);
        void onLoadError();
    }


}
