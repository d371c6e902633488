/*
 * Shows one widget preview for IDE debugging. onCreate reads the mini app id, channel, path,
 * widget type and a JSON mini app info from the launching intent. setupWidget then builds a
 * GodzillaMiniWidget from these and places its view in widgetContainer. setupWidget runs again
 * when the refresh button is tapped and on each hot-reload event, destroying the previous widget
 * first. Pause, resume and destroy are passed to the current widget. Leaving with back sends an
 * app-close event and exits the mini app stack for this id.
 */
package com.zenlanex.smart.gzlminiapp.widget.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppCloseModel;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadModel;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugIdeCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugIdeCloseModel;
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseModel;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLogUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GZLMiniWidgetDeployBuilder;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetVersionType;
import com.zenlanex.smart.gzlminiapp.widget.view.MiniWidgetMainView;
import com.sytanix.R;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.auto.page.track.api.PageType;
import com.calverex.smart.auto.page.track.api.eum.Track;
import com.calverex.smart.auto.page.track.api.eum.TrackPageType;
import com.calverex.smart.space.container.room.controller.MultiActionLongClickListener;

import java.util.UUID;

/**
 * <p>
 * 给IDE预览Widget
 */
@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
public class MiniWidgetActivity extends GZLBaseActivityZero {
    public static final int defaultValue = 0;
    public GZLNavigationBar navigationBar;

    public String miniAppId;
    public String channelId;
    public String path;
    /**
     * Raw type from the intent; setupWidget maps it to a version type and also stores it unchanged
     * as the deploy's version suffix.
     */
    public String miniWidgetType;
    /**
     * Replaced on every setupWidget call; the lifecycle methods below act on whichever instance is
     * current at that moment.
     */
    public GodzillaMiniWidget miniWidget;
    public GodzillaMiniWidgetDeploy miniWidgetDeploy;
    public LinearLayout widgetContainer;
    public MiniAppInfo miniAppInfo;
    public AlertDialog dialog;

    /**
     * 该界面的点击事件监听器
     */
    protected class DebugClickListener implements View.OnClickListener {

        /**
         * 0：返回，1：刷新
         */
        private int type;

        public DebugClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            // Type is fixed at construction: 0 behaves like the back key, 1 rebuilds the widget,
            // and any other value does nothing.
            switch (type) {
                case 0:
                    onBackPressed();
                    break;
                case 1:
                    setupWidget();
                    break;
            }
        }
    }

    /**
     * IDE 调试事件（热重载、IDE 关闭）的观察者
     */
    private static class IdeDebugObserver<T> implements Observer<T> {

        private int type;
        private MiniWidgetActivity activity;

        public IdeDebugObserver(MiniWidgetActivity activity, int type) {
            this.activity = activity;
            this.type = type;
        }

        @Override
        public void onChanged(T event) {
            // Type 0 rebuilds the widget on a hot-reload event; type 1 finishes the activity with
            // the same animation call used by onBackPressed. The activity is held in a field of
            // this static class rather than captured implicitly.
            switch (type) {
                case 0:
                    activity.setupWidget();
                    break;
                case 1:
                    activity.finish();
                    PageAnimUtil.applyOpenAnimation(activity, null, 0, 1);
                    break;
            }
        }
    }

    /**
     * Rebuilds the widget from the current fields, so miniAppId, path, miniWidgetType, miniAppInfo
     * and widgetContainer must be set first, as onCreate does before its call. Each call makes a
     * new random trace id whose log manager is tagged with the SDK version here and with the mini
     * app id further down.
     */
    public final void setupWidget() {
        String traceId = String.valueOf(UUID.randomUUID());
        GZLLogManager logManager = GZLLogUtils.getLogManager(traceId);
        logManager.sdkVersion = GZLMiniAppVersion.getAppVersion();
        logManager.publicParams.put("version", logManager.sdkVersion);

        // Mapping: null or empty gives release, exactly "experience" gives preview, and any other
        // text, such as "develop", gives develop.
        GodzillaMiniWidgetVersionType versionType = GodzillaMiniWidgetVersionType.VERSION_RELEASE;
        if (!TextUtils.isEmpty(miniWidgetType)) {
            if (miniWidgetType.equals("experience")) {
                versionType = GodzillaMiniWidgetVersionType.VERSION_PREVIEW;
            } else {
                versionType = GodzillaMiniWidgetVersionType.VERSION_DEVELOP;
            }
        }

        GodzillaMiniWidgetStyle style = new GodzillaMiniWidgetStyle("custom", 1f);
        GZLMiniWidgetDeployBuilder miniWidgetDeployBuilder = new GZLMiniWidgetDeployBuilder();
        miniWidgetDeployBuilder.host = "";
        miniWidgetDeployBuilder.versionType = GodzillaMiniWidgetVersionType.VERSION_RELEASE;
        miniWidgetDeployBuilder.style = GodzillaMiniWidgetStyle.MIDDLE;
        miniWidgetDeployBuilder.contentWidth = 0;
        miniWidgetDeployBuilder.contentHeight = 0;
        miniWidgetDeployBuilder.miniProgramId = miniAppId;
        miniWidgetDeployBuilder.extraInfo = "";
        miniWidgetDeployBuilder.setPath(path);
        miniWidgetDeployBuilder.deviceId = null;
        // These two assignments replace the release type and MIDDLE style set above, so the deploy
        // gets the mapped version type and the custom style built earlier.
        miniWidgetDeployBuilder.versionType = versionType;
        miniWidgetDeployBuilder.style = style;

        miniWidgetDeploy = new GodzillaMiniWidgetDeploy(miniWidgetDeployBuilder);
        miniWidgetDeploy.versionSuffix = miniWidgetType;
        miniWidgetDeploy.useConfigSize = true;
        miniWidgetDeploy.logManager = logManager;
        miniWidgetDeploy.getLogManager().publicParams.put("miniappId", miniAppId);
        GodzillaMiniWidget.Builder widgetBuilder = new GodzillaMiniWidget.Builder(this);
        widgetBuilder.addDeploy(miniWidgetDeploy);
        // The old widget is destroyed before the new one is built, so a refresh does not leave the
        // previous widget running.
        if (miniWidget != null) {
            miniWidget.onDestroy();
        }
        miniWidget = widgetBuilder.build();

        // 释放本次创建的日志管理器
        if (traceId.length() != 0) {
            // Removes this trace id's entry from the shared map while holding the shared lock; the
            // deploy has already stored the manager in its own field.
            synchronized (GZLLogUtils.lock) {
                GZLLogUtils.managersByTraceId.remove(traceId);
            }
        }

        widgetContainer.removeAllViews();
        // The widget's container is used when present; otherwise its web view is added directly.
        MiniWidgetMainView mainView = miniWidget.getMainView(miniAppInfo);
        ViewGroup rootView = mainView.container;
        widgetContainer.addView(rootView == null ? mainView.webView : rootView);

    }

    @Override
    public final void onPause() {
        super.onPause();
        miniWidget.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        miniWidget.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        miniWidget.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // After the default back handling, the IDE is told the app closed, the mini app stack for
        // this id is exited, and the transition animation is applied.
        super.onBackPressed();

        GZLLog.logInfo("Widegt debug ", "send close");
        ThingLiveBus.of(IDEDebugAppCloseEvent.class).onEvent().send(new IDEDebugAppCloseModel());

        MiniAppStackUtil.Companion.getInstance(miniAppId, null).exitMiniApp(null);

        PageAnimUtil.applyOpenAnimation(this, null, 0, 1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_widget);
        navigationBar = (GZLNavigationBar) findViewById(R.id.widgetToolbar);
        navigationBar.setNavigationBarTitle("Widget preview", null);
        navigationBar.showBackButton();
        navigationBar.setOnBackClickListener(new DebugClickListener(0));

        widgetContainer = (LinearLayout) findViewById(R.id.layoutWidgetIn);
        navigationBar.setOnLongClickListener(new MultiActionLongClickListener(this, 1));

        //刷新点击事件
        findViewById(R.id.widget_debug_refresh).setOnClickListener(new DebugClickListener(1));

        // Extras are read before setupWidget runs, because it depends on them.
        miniAppId = getIntent().getStringExtra("miniAppId");
        channelId = getIntent().getStringExtra("channelId");
        path = getIntent().getStringExtra("path");
        miniWidgetType = getIntent().getStringExtra("miniWidgetType");

        // The mini app info arrives as a JSON string and is parsed into MiniAppInfo, which
        // setupWidget passes to getMainView.
        miniAppInfo = JSON.parseObject(getIntent().getStringExtra("miniAppInfo"), MiniAppInfo.class);

        // Tells listeners to close the loading page for this mini app id.
        ThingLiveBus.of(LoadingPageCloseEvent.class).onEvent().send(new LoadingPageCloseModel(miniAppId, null));

        // Both observers are registered with this activity as owner: hot reload rebuilds the
        // widget, and IDE close finishes the activity.
        ThingLiveBus.of(IDEDebugHotReloadEvent.class).onEvent().observe(this, new IdeDebugObserver<IDEDebugHotReloadModel>(this, 0));
        ThingLiveBus.of(IDEDebugIdeCloseEvent.class).onEvent().observe(this, new IdeDebugObserver<IDEDebugIdeCloseModel>(this, 1));

        setupWidget();

        StatusBarUtil.applyThemeStatusBarStyle(this, miniAppId);
    }
}
