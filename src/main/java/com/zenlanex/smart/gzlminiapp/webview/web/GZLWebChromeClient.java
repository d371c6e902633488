/*
 * Sends WebView fullscreen video to a separate activity. onShowCustomView stores the view in the
 * static customView and starts the phone or tablet play page, which reads it in onCreate.
 * onHideCustomView posts the close event that finishes that page, then clears the field. Only one
 * video is kept: a second show request while one is active tears both down.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;

import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.sytanix.R;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.eventbus.ThingLiveData;

public class GZLWebChromeClient extends WebChromeClient {
    public static View customView;
    public GZLWebView webView;
    public CustomViewCallback customViewCallback;

    @Override
    public final void onHideCustomView() {
        super.onHideCustomView();
        // When nothing is shown, a repeated hide call does not post another close event.
        if (customView == null) {
            return;
        }
        if (this.customViewCallback != null) {
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
        }
        ThingLiveBus.of(GZLVideoCloseEvent.class).onVideoClose().send(null);
        GZLWebChromeClient.customView = null;
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // A held callback means a video is already showing, so the old and new views are both
        // released and the page is closed instead of stacking a second one.
        if (this.customViewCallback != null) {
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
            callback.onCustomViewHidden();
            ThingLiveBus.of(GZLVideoCloseEvent.class).onVideoClose().send(null);
            GZLWebChromeClient.customView = null;
            return;
        }
        // This is set before the activity starts, since its onCreate reads this field.
        GZLWebChromeClient.customView = view;
        this.customViewCallback = callback;

        Activity webViewActivity = null;
        // Without a web view or its activity, the view is kept but no page opens.
        if (this.webView != null) {
            webViewActivity = this.webView.getActivity();
        }
        // 播放视频
        if (webViewActivity != null) {
            Intent intent;
            if (GZLPadUtil.isNormalPadMode()) {
                intent = new Intent(webViewActivity, GZLVideoPlayHDActivity.class);
            } else {
                intent = new Intent(webViewActivity, GZLVideoPlayActivity.class);
            }
            webViewActivity.startActivity(intent);
            // 0 keeps the web page still while the video fades in.
            webViewActivity.overridePendingTransition(R.anim.gzl_video_fade_in, 0);
        }
    }

    public interface GZLVideoCloseEvent {
        ThingLiveData<Object> onVideoClose();
    }
}
