/*
 * Web view that hosts a widget page and forwards bridge traffic, activity results and permission
 * results to its MiniWidgetJsBridge. It observes deploy updates and binds the api channel of each
 * deploy belonging to its widget to the bridge; destroy undoes this by notifying each deploy's
 * lifecycle callback, removing named channels from the live bus and dropping its render observer.
 * The inner DomChangeObject exposes JavaScript-callable methods that relay IDE debugging events,
 * and its DomChangeRunnable evaluates IDE scripts on this view. jsBridge and widget must be set
 * before updates, sends or destroy arrive.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugNativeDomChangeEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugNativeDomChangeModel;
import com.zenlanex.smart.gzlminiapp.webview.web.GZLBaseWebView;
import com.zenlanex.smart.gzlminiapp.widget.api.IMiniWidgetJsBridge;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetActivityEventLifeCycle;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback;
import com.zenlanex.smart.gzlminiapp.widget.channel.WidgetApiChannel;
import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerLifeEvent;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.Collection;
import java.util.Iterator;

@SuppressLint("ViewConstructor")
public class MiniWidgetWebView extends GZLBaseWebView
        implements IMiniWidgetJsBridge, Observer<GodzillaMiniWidgetDeploy>, IWidgetActivityEventLifeCycle {

    /**
     * Activity and permission results are dropped while it is null; the send methods, onChanged
     * and destroy require it.
     */
    public MiniWidgetJsBridge jsBridge;
    public boolean initialized;
    /**
     * Supplies the deploys whose api channels this view binds and tears down.
     */
    public GodzillaMiniWidget widget;

    public MiniWidgetWebView(final Context ctx) {
        super(ctx);
    }

    @Override
    public final void destroy() {
        super.destroy();

        Collection deploys = widget.getDeploys();

        Iterator iterator = deploys.iterator();
        while (true) {
            GodzillaMiniWidgetDeploy it;
            IGodzillaMiniWidgetLifecycleCallback lifecycleCallback;
            // Each pass notifies one non-null deploy's lifecycle callback; null deploys are
            // skipped by the do-while before any channel work.
            do {
                if (!iterator.hasNext()) {
                    // Runs only once the iterator is exhausted, so the view stops receiving deploy
                    // updates after all deploys are released.
                    ThingLiveBus.of(EventDefineOfGZLInnerLifeEvent.class).render().removeObserver(this);
                    return;
                }

                it = (GodzillaMiniWidgetDeploy) iterator.next();
                if (it != null) {
                    lifecycleCallback = it.lifecycleCallback;
                    if (lifecycleCallback != null) {
                        lifecycleCallback.onDestroy();
                    }
                }

                jsBridge.getClass();
            } while(it == null);

            WidgetApiChannel apiChannel = it.getApiChannel();
            String channelName = apiChannel.channelName;
            // Only channels with a name are removed from the bus and lose their event observer.
            if (!TextUtils.isEmpty(channelName)) {
                ThingLiveBus.remove(apiChannel.channelName);
                apiChannel.eventObserver = null;
            }
        }
    }

    public String getUserAgentString() {
        String userAgentString = this.getSettings().getUserAgentString();
        return userAgentString;
    }

    /**
     * Results arriving before the bridge exists are dropped.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        MiniWidgetJsBridge jsBridge2 = jsBridge;
        if (jsBridge2 == null) {
            return;
        } else {
            jsBridge2.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onChanged(GodzillaMiniWidgetDeploy it) {
        // Each non-null deploy update of this web view's own widget binds that deploy's api channel
        // to the bridge; the render updates of other widgets are not bound here.
        GodzillaMiniWidgetDeploy deploy = (GodzillaMiniWidgetDeploy) it;

        MiniWidgetJsBridge jsBridge2 = jsBridge;
        jsBridge2.getClass();

        if (deploy == null || !widget.getDeploys().contains(deploy)) {
            return;
        }

        WidgetApiChannel apiChannel = deploy.getApiChannel();
        apiChannel.bindEventBus(jsBridge2);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MiniWidgetJsBridge jsBridge2 = jsBridge;
        if (jsBridge2 == null) {
            return;
        } else {
            jsBridge2.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Position of the last ACTION_DOWN, the origin for move distances.
     */
    public float touchStartX;
    public float touchStartY;
    /**
     * Horizontal distance of the latest move from the down point; e.g. down at (10, 10) and move
     * to (40, 20) gives 30 against a vertical 10.
     */
    public float touchDeltaX;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Every branch passes false, so parent views stay allowed to intercept the gesture whether it
     * runs mostly horizontally or vertically; the event is then handled by the base web view.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent it) {
        if (it.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartX = it.getX();
            touchStartY = it.getY();
        } else if (it.getAction() == MotionEvent.ACTION_MOVE) {
            touchDeltaX = Math.abs(it.getX() - touchStartX);
            float offsetY = Math.abs(it.getY() - touchStartY);
            if (touchDeltaX > offsetY) {
                requestDisallowInterceptTouchEvent(false);
            } else {
                this.requestDisallowInterceptTouchEvent(false);
            }
        } else if (it.getAction() == MotionEvent.ACTION_UP) {
            requestDisallowInterceptTouchEvent(false);
        }

        return super.onTouchEvent(it);
    }

    /**
     * Requires jsBridge to be set; both send methods pass their arguments through unchanged.
     */
    @Override
    public final void sendToWebView(String code, String arg1, JSONObject arg2) {
        jsBridge.sendToWebView(code, arg1, arg2);
    }

    @Override
    public final void sendEventToWebView(String error, String event, String translationName, String code, String data) {
        jsBridge.sendEventToWebView(error, event, translationName, code, data);
    }

    /**
     * Inner object whose annotated methods page script can call once it is added as a JavaScript
     * interface; it reaches the outer view through webView.
     */
    public class DomChangeObject {

        // Outer web view, used by the tasks that evaluate script on it
        final MiniWidgetWebView webView = MiniWidgetWebView.this;

        @JavascriptInterface
        public void postEventToIde(String data) {
            // JavascriptInterface methods run on a WebView background thread, so the event is
            // handed to the UI executor inside an EventPostTask.
            Runnable action = new EventPostTask(data, 1);
            ThreadEnv.ui().execute(action);
        }

        @JavascriptInterface
        public void onNativeDomChange(String data) {
            // Unlike postEventToIde, this sends the model on the live bus directly from the
            // calling thread.
            GZLLog.logInfo("DomChangeObject", "onNativeDomChange");
            IDEDebugNativeDomChangeModel model = new IDEDebugNativeDomChangeModel(data);
            ThingLiveBus.of(IDEDebugNativeDomChangeEvent.class).onEvent().send(model);
        }

        /** Evaluates the IDE's DOM-change script on the widget's web view (posted to the main thread). */
        public static final class DomChangeRunnable implements Runnable {

            public final MiniWidgetWebView.DomChangeObject domChangeObject;
            public final StringBuffer buffer;

            public DomChangeRunnable(final MiniWidgetWebView.DomChangeObject domChangeObject, final StringBuffer buffer) {
                this.domChangeObject = domChangeObject;
                this.buffer = buffer;
            }

            @Override
            public final void run() {
                try {
                    // A null callback means the script's result is ignored. A failed evaluation is
                    // only printed, so the exception never reaches the main thread.
                    domChangeObject.webView.evaluateJavascript(buffer.toString(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
