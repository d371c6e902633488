/*
 * Tablet variant of the video page: it runs the same setup, then applies the pad style.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.os.Bundle;

import com.calverex.smart.auto.page.track.api.PageType;
import com.calverex.smart.auto.page.track.api.eum.Track;
import com.calverex.smart.auto.page.track.api.eum.TrackPageType;

/**
 * 平板模式下的视频播放页
 */
@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
public class GZLVideoPlayHDActivity extends GZLVideoPlayActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs even when the base onCreate has already called finish because no view was
        // pending.
        applyPadStyle();
    }
}
