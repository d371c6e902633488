/*
 * Holds a set of mini-widget deploys and one main view that is created on first use, and passes
 * host activity events on to that view. Builder collects the deploys, and build indexes them by
 * appId and sizeKey so findDeploy can look them up. startLoading schedules the view's launch steps
 * on the main thread, using the delay from getConfig, and saves a snapshot when cacheEnabled is
 * set. Pause, resume, refresh and destroy reach the view only while mainViewActive is true, but
 * activity and permission results reach it whenever it exists. onDestroy clears context and
 * deploys and removes managed deploys from GZLMiniWidgetManager.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniWidgetManager;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetLifecycle;
import com.zenlanex.smart.gzlminiapp.widget.cache.LoadCache;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidgetCallback;
import com.zenlanex.smart.gzlminiapp.widget.view.LaunchStepRunnable;
import com.zenlanex.smart.gzlminiapp.widget.view.MiniWidgetMainView;
import com.calverex.smart.login.core.impl.LoginUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GodzillaMiniWidget implements IWidgetLifecycle, IGZLMiniWidget {
    public boolean cacheEnabled;
    public GodzillaWidgetConfig config;
    public ArrayList<GodzillaMiniWidgetDeploy> deploys;
    public ConcurrentHashMap deployByKey;
    public Context context;
    public MiniWidgetMainView mainView;
    public boolean mainViewActive;
    public IGZLMiniWidgetCallback dpcCallback;
    public MiniAppFrameworkInfo frameworkInfo;
    public ConcurrentHashMap managedDeploys;
    public int widgetType;

    /**
     * The builder's deploys list becomes the widget's own list, not a copy, so deploys added after
     * build appear in getDeploys but are not indexed in deployByKey.
     */
    public static final class Builder {
        public final Context context;
        public final ArrayList<GodzillaMiniWidgetDeploy> deploys;
        public IGZLMiniWidgetCallback dpcCallback;
        public int widgetType = 1;

        public Builder(Context context) {
            this.context = context;
            this.deploys = new ArrayList<>();
        }

        public final void addDeploy(GodzillaMiniWidgetDeploy deploy) {
            if (deploy != null) {
                // Each deploy gets a callback that holds this builder, so a removal reaches
                // whatever dpcCallback the builder has when onRemove fires, not the one set when
                // the deploy was added.
                deploy.innerCallback = new GodzillaBuilderCallback(this, 1);
                this.deploys.add(deploy);
            }
        }

        public final GodzillaMiniWidget build() {
            GodzillaMiniWidget widget = new GodzillaMiniWidget();
            widget.widgetType = 1;
            widget.mainViewActive = false;
            widget.cacheEnabled = false;
            GZLConstantEnv.getInstance().init(this.context);
            widget.context = this.context;
            widget.config = null;
            widget.deploys = this.deploys;
            // This overwrites the earlier value of 1 with the builder's widgetType, which also
            // starts at 1.
            widget.widgetType = this.widgetType;
            widget.dpcCallback = this.dpcCallback;
            widget.deployByKey = new ConcurrentHashMap();
            Iterator it = widget.deploys.iterator();
            while (it.hasNext()) {
                GodzillaMiniWidgetDeploy deploy = (GodzillaMiniWidgetDeploy) it.next();
                deploy.context = widget.context;
                // A deploy with a null or empty sizeKey stays in deploys but gets no key, so
                // findDeploy cannot return it; when two deploys share appId and sizeKey, only the
                // later one stays in the map.
                if (!TextUtils.isEmpty(deploy.sizeKey)) {
                    String key = LoginUtils.concat(deploy.appId, deploy.sizeKey);
                    widget.deployByKey.put(key, deploy);
                }
            }
            return widget;
        }
    }

    public GodzillaMiniWidget() {
    }

    public final ArrayList<GodzillaMiniWidgetDeploy> getDeploys() {
        if (this.deploys == null) {
            this.deploys = new ArrayList<>();
        }
        return this.deploys;
    }

    /**
     * After onDestroy has set context to null, this falls back to the application context and logs
     * an error on every call.
     */
    public final Context getContext2() {
        Context context = this.context;
        if (context == null) {
            GZLLog.logError("", "-------getContext() is Null---GodzillaMiniWidget---", null);
            return GZLMiniAppUtil.getAppContext();
        }
        return context;
    }

    /**
     * Only the first call creates the view, and miniAppInfo on later calls is ignored;
     * getWidgetView passes null, so calling it first builds the view without app info.
     */
    public final MiniWidgetMainView getMainView(MiniAppInfo miniAppInfo) {
        if (this.mainView == null) {
            this.mainView = new MiniWidgetMainView(this, miniAppInfo);
        }
        return this.mainView;
    }

    /**
     * Returns a new list of each deploy's appId in deploy order; when deploys is unset it returns
     * an empty list without creating the field.
     */
    public final ArrayList getDeployList() {
        if (this.deploys == null) {
            return new ArrayList();
        }
        ArrayList list = new ArrayList();
        Iterator it = this.deploys.iterator();
        while (it.hasNext()) {
            GodzillaMiniWidgetDeploy deploy = (GodzillaMiniWidgetDeploy) it.next();
            list.add(deploy.appId);
        }
        return list;
    }

    /**
     * build leaves config null, so the first call installs a 200 ms delay and a 500 ms timeout;
     * later calls return the same object, whose delayMs startLoading may change.
     */
    public final GodzillaWidgetConfig getConfig() {
        if (this.config == null) {
            GodzillaWidgetConfig config = new GodzillaWidgetConfig();
            config.delayMs = 200L;
            config.timeoutMs = 500L;
            this.config = config;
        }
        return this.config;
    }

    /**
     * Builds the key the same way build does, so only deploys indexed there are found; returns
     * null when deployByKey is unset or has no such key.
     */
    public final GodzillaMiniWidgetDeploy findDeploy(String appId, String sizeKey) {
        String key = LoginUtils.concat(appId, sizeKey);
        ConcurrentHashMap concurrentHashMap = this.deployByKey;
        if (concurrentHashMap != null) {
            return (GodzillaMiniWidgetDeploy) concurrentHashMap.get(key);
        }
        return null;
    }

    /**
     * The view steps run only if getMainView has already created the view: step 3 is posted at
     * once and step 1 after the configured delay, both on the main thread.
     */
    public final void startLoading() {
        if (this.mainView != null) {
            ThreadPoolManager.runOnMainThread(new LaunchStepRunnable(this.mainView, 3));
            MiniWidgetMainView miniWidgetMainView = this.mainView;
            miniWidgetMainView.getClass();
            LaunchStepRunnable launchStepRunnable = new LaunchStepRunnable(miniWidgetMainView, 1);
            GodzillaWidgetConfig configConfig = miniWidgetMainView.widget.getConfig();
            // A negative delay is reset to 200 ms in the shared config before posting, so -5
            // becomes 200 and stays 200 for later calls.
            if (configConfig.delayMs < 0) {
                configConfig.delayMs = 200L;
            }
            ThreadPoolManager.runOnMainThreadDelayed(launchStepRunnable, configConfig.delayMs);
        }
        if (this.cacheEnabled) {
            // getWidgetView creates the main view if none exists, so with caching on a snapshot is
            // taken even when the launch steps above were skipped.
            LoadCache.saveWidgetSnapshot(this, (ViewGroup) getWidgetView());
        }
    }

    @Override
    public final int getWidgetSize() {
        if (this.deploys == null) {
            return 0;
        }
        return this.deploys.size();
    }

    @Override
    public final View getWidgetView() {
        MiniWidgetMainView mainView = getMainView(null);
        FrameLayout frameLayout = mainView.container;
        // The container frame is returned when present; the web view is returned only when the
        // container is null.
        return frameLayout != null ? frameLayout : mainView.webView;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        MiniWidgetMainView miniWidgetMainView = this.mainView;
        if (miniWidgetMainView == null) {
            return;
        }
        miniWidgetMainView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        // The view is destroyed only while mainViewActive is set, but the cleanup below runs
        // either way.
        if (this.mainViewActive) {
            MiniWidgetMainView miniWidgetMainView = this.mainView;
            if (miniWidgetMainView != null) {
                miniWidgetMainView.onDestroy();
            }
        }
        this.context = null;
        // Clearing in place also empties the builder's list, because both fields refer to the same
        // list.
        this.deploys.clear();
        ConcurrentHashMap concurrentHashMap = this.managedDeploys;
        if (concurrentHashMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) concurrentHashMap.entrySet()) {
                GodzillaMiniWidgetDeploy deploy = (GodzillaMiniWidgetDeploy) entry.getValue();
                if (deploy != null) {
                    GZLMiniWidgetManager manager = GZLMiniWidgetManager.getInstance();
                    // The manager's entries are removed by the deploy's hashCode, so a deploy
                    // whose hashCode changes after it is registered would not be found here.
                    int hashCode = deploy.hashCode();
                    manager.widgets.remove(hashCode);
                }
            }
            this.managedDeploys.clear();
        }
    }

    @Override
    public final void onPause() {
        if (this.mainViewActive) {
            MiniWidgetMainView miniWidgetMainView = this.mainView;
            if (miniWidgetMainView != null) {
                miniWidgetMainView.onPause();
            }
        }
    }

    @Override
    public final void onRefresh() {
        if (this.mainViewActive) {
            MiniWidgetMainView miniWidgetMainView = this.mainView;
            if (miniWidgetMainView != null) {
                miniWidgetMainView.onRefresh();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MiniWidgetMainView miniWidgetMainView = this.mainView;
        if (miniWidgetMainView == null) {
            return;
        }
        miniWidgetMainView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        if (this.mainViewActive) {
            MiniWidgetMainView miniWidgetMainView = this.mainView;
            if (miniWidgetMainView != null) {
                miniWidgetMainView.onResume();
            }
        }
    }
}
