/*
 * A pull-to-refresh header for mini-apps that picks a dark or light loading animation and tracks a
 * simple pull state. The swipe layout calls its lifecycle hooks: onPrepare sets mPullState to 1
 * and onComplete moves it to 2, while the other hooks only log or do nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

public class MiniAppRefreshHeadLayout extends SwipeRefreshHeaderLayout {
    /**
     * 0 before any pull, 1 once a pull is prepared, and 2 after a prepared pull completes; only
     * onPrepare and onComplete change it here.
     */
    public int mPullState = 0;

    public MiniAppRefreshHeadLayout(Context context) {
        super(context);
        getResources().getDimensionPixelOffset(R.dimen.uispecs_refresh_pull_offset);
    }

    public MiniAppRefreshHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getResources().getDimensionPixelOffset(R.dimen.uispecs_refresh_pull_offset);
    }

    public MiniAppRefreshHeadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getResources().getDimensionPixelOffset(R.dimen.uispecs_refresh_pull_offset);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        ProgressBar progressBar = (ProgressBar) findViewById(com.sytanix.R.id.refresh_header);
        // The animation is chosen once, at inflate time, from the app's current dark setting.
        progressBar.setIndeterminateDrawable(GZLWrapper.INSTANCE.isAppCurrentDark() ? getResources().getDrawable(com.sytanix.R.drawable.anim_loading_dark) : getResources().getDrawable(com.sytanix.R.drawable.anim_loading));
    }

    @Override
    public final void onPrepare() {
        GZLLog.logDebug("UISPECS_CUSTOM_REFRESH", "onPrepare()");
        this.mPullState = 1;
    }

    @Override
    public final void onMove(int y, boolean isComplete, boolean automatic) {
    }

    @Override
    public final void onRelease() {
        GZLLog.logDebug("UISPECS_CUSTOM_REFRESH", "onRelease()");
    }

    @Override
    public final void onRefresh() {
        GZLLog.logDebug("UISPECS_CUSTOM_REFRESH", "onRefresh()");
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onComplete() {
        GZLLog.logDebug("UISPECS_CUSTOM_REFRESH", "onComplete() " + this.mPullState);
        // Only a prepared pull moves to 2; completing from 0 or 2 leaves the value as it is.
        if (this.mPullState == 1) {
            this.mPullState = 2;
        }
    }
}
