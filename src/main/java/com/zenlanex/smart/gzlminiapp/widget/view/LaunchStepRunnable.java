/*
 * Runs one widget launch step on the main thread against a MiniWidgetMainView, picked by the step
 * number given at construction. Step 0 sends the widget.onRefresh lifecycle event, and step 1
 * hides the cache and separator images. Step 2 notifies every deploy to render and loads the base
 * widget page. Any other number stops and hides the loading image. DownloadWidgetsCallback queues
 * step 2.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.view.View;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback;
import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerLifeEvent;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.calverex.android.eventbus.ThingLiveBus;

import java.util.ArrayList;

public final class LaunchStepRunnable implements Runnable {
    public final int step;
    public final MiniWidgetMainView view;

    public LaunchStepRunnable(MiniWidgetMainView view, int step) {
        this.step = step;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0: {
                view.sendLifecycle("widget.onRefresh", null);
                break;
            }

            case 1: {
                if (view.cacheImage != null) {
                    view.cacheImage.setVisibility(View.GONE);
                }
                if (view.separatorImage != null) {
                    view.separatorImage.setVisibility(View.GONE);
                }
                break;
            }

            case 2: {
                GZLLog.d("launch step", "----start loadUrl----");
                MiniWidgetMainView wv = view;
                GodzillaMiniWidget widget = wv.widget;
                ArrayList<GodzillaMiniWidgetDeploy> deploys = widget.getDeploys();
                // Each deploy hears of the render through its own lifecycle callback when one is
                // set, and also through the inner lifecycle render bus event, which is posted even
                // without a callback.
                for (GodzillaMiniWidgetDeploy deploy : deploys) {
                    IGodzillaMiniWidgetLifecycleCallback callback = deploy.lifecycleCallback;
                    if (callback != null) {
                        callback.onRender();
                    }
                    ThingLiveBus.of(EventDefineOfGZLInnerLifeEvent.class).render().postValue(deploy);
                }
                // Records the load start time keyed by the MD5 join of the deploy list;
                // constant.js computes the same join for its placeholders.
                String key = GZLWidgetTrackUtils.md5Join(widget.getDeployList());
                GZLWidgetTrackUtils.widgetCache.put(key, System.currentTimeMillis());
                wv.webView.loadUrl("https://thing.miniapp.com/app/BaseWidgetPage.html");
                break;
            }

            default: {
                MiniWidgetMainView wv = view;
                View loadingView = wv.loadingImage;
                if (loadingView != null) {
                    loadingView.clearAnimation();
                    loadingView.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
