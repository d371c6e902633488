/*
 * Shows the web page's fullscreen video view, which GZLWebChromeClient stores in its static
 * customView before starting this page. onCreate moves that view out of its current parent into
 * the card container. The page finishes when the video-close event arrives on ThingLiveBus.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;
import com.sytanix.R;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.auto.page.track.api.PageType;
import com.calverex.smart.auto.page.track.api.eum.Track;
import com.calverex.smart.auto.page.track.api.eum.TrackPageType;

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
public class GZLVideoPlayActivity extends GZLBaseActivityZero {
    public static final int DEFAULT_VALUE = 0;
    public CardView videoContainer;

    @Override
    public final void finish() {
        super.finish();
        // 0 means no enter animation for the page shown next, while this page fades out.
        overridePendingTransition(DEFAULT_VALUE, R.anim.gzl_video_fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 请求无标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // With no pending view there is nothing to play, so the page closes before any layout is
        // set.
        if (GZLWebChromeClient.customView == null) {
            finish();
            return;
        }
        // 请求全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gzl_video_play_activity);

        panelCard = findViewById(R.id.gzl_video_container);

        // 视频关闭时结束页面
        ThingLiveBus.of(GZLWebChromeClient.GZLVideoCloseEvent.class).onVideoClose().observe(this, event -> finish());

        videoContainer = findViewById(R.id.gzl_video_container);
        // A view can have only one parent, so it is first detached from its FrameLayout; otherwise
        // addView would throw.
        ViewParent parent = GZLWebChromeClient.customView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(GZLWebChromeClient.customView);
        }
        // MATCH_PARENT in both directions makes the video fill the whole container.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoContainer.addView(GZLWebChromeClient.customView, params);
    }
}
