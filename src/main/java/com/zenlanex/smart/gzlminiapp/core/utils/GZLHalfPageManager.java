package com.zenlanex.smart.gzlminiapp.core.utils;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;

import java.util.LinkedList;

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
                displayMode = activityZero.displayMode;
            }
        }
        return TextUtils.equals("half", displayMode);
    }
}
