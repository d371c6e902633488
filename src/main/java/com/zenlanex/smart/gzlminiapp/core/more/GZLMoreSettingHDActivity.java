/*
 * Variant of the more settings screen that switches it to the pad style. applyPadStyle runs only
 * after the parent's onCreate has returned. The annotations set the tracked page type to mini app
 * and turn child tracking off by default.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.os.Bundle;

import com.calverex.smart.auto.page.track.api.PageType;
import com.calverex.smart.auto.page.track.api.eum.Track;
import com.calverex.smart.auto.page.track.api.eum.TrackPageType;

@Track(
        childrenDefaultEnabled = false
)
@TrackPageType(
        pageType = PageType.MINI_APP
)
public class GZLMoreSettingHDActivity extends GZLMoreSettingActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyPadStyle();
    }
}
