/*
 * Frame layout that wraps a TMSWebView filling it in both directions and builds one
 * TVSWebController for it during construction. Both shorter constructors chain down to the
 * three-argument one, so the controller exists as soon as any constructor returns.
 */
package com.tencent.ai.tvs.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.ai.tvs.web.tms.TMSWebView;

/**
 * H5的Controller的容器，用于显示服务器下发的H5内容
 */
public class TVSWebView extends FrameLayout {
    public final TVSWebController controller;

    public TVSWebView(@NonNull Context context) {
        this(context, null);
    }

    public TVSWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVSWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TMSWebView webView = new TMSWebView(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(webView, layoutParams);

        // The controller is final and set here, so getController returns this same non-null
        // instance each time.
        controller = new TVSWebController(webView);
    }

    /**
     * 获取TVSWebController，使用TVSWebController展示H5页面
     *
     * @return 用于控制TVSWebView的TVSWebController
     */
    @Nullable
    public TVSWebController getController() {
        return controller;
    }
}
