package com.zenlanex.smart.gzlminiapp.core.utils;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;
import com.sytanix.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Tracks the open pages of one MiniApp. The last element of pageStack is the top page.
 */
public class GZLHalfPageManager {

    /**
     * 页面栈
     */
    public final LinkedList pageStack;

    /**
     * 当前操作小程序
     */
    public final MiniApp miniApp;

    public GZLHalfPageManager(MiniApp miniApp) {
        this.miniApp = miniApp;
        pageStack = new LinkedList();
    }

    /**
     * An empty stack or a null top page counts as "full". Every element must be a
     * GZLBaseActivityZero, or the cast throws.
     */
    public final boolean isTopPageHalf() {
        String displayMode = "full";
        if (pageStack.size() > 0) {
            GZLBaseActivityZero activityZero = (GZLBaseActivityZero) pageStack.getLast();
            if (null != activityZero) {
                displayMode = activityZero.getDisplayMode();
            }
        }
        return TextUtils.equals("half", displayMode);
    }

    /**
     * Closes every half page on top of the stack (a tap outside a half page). Pages are popped
     * while they are half pages, stopping at the first full page or a null entry, which stays.
     * Example: [A full, B half, C half] closes C, then B, and tells the mini app 2 levels went
     * back. Nothing is reported when the top page is not a half page.
     */
    public final void closeTopHalfPages() {
        List<GZLBaseActivityZero> halfPages = new ArrayList<>();
        while (pageStack.size() > 0) {
            GZLBaseActivityZero last = (GZLBaseActivityZero) pageStack.getLast();
            if (last == null || !TextUtils.equals("half", last.getDisplayMode())) {
                break;
            }
            // Pages leave the stack before finish() runs.
            halfPages.add((GZLBaseActivityZero) pageStack.removeLast());
        }
        if (halfPages.isEmpty()) {
            return;
        }
        for (GZLBaseActivityZero page : halfPages) {
            page.finish();
            page.overridePendingTransition(R.anim.gzl_miniapp_open_miniapp_in, R.anim.gzl_miniapp_slide_out_bottom);
        }
        miniApp.onNavigateBack(halfPages.size());
    }
}
