/*
 * Puts a QQWebView into React Native as a native view. Its pid and dsn props control loading, its
 * goBack and refresh commands map to calls on the view, and the view's callbacks return to JS as
 * bubbling events. createViewInstance builds each view, connects its listeners to the on* emitters
 * and adds it to mViews so onHostDestroy can destroy it. The pid and dsn are stored on the
 * manager, and a page loads only once both are non-empty. Events go out through RCTEventEmitter
 * under the view's id, and their names must match the ones exported in
 * getExportedCustomBubblingEventTypeConstants.
 */
package com.calverex.smart.rnplugin.trctqqwebview;

import android.text.TextUtils;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.core.account.TVSAuthDelegate;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;

import app.matter.tlv.TlvUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@ReactModule(name = TRCTQQWebView.TAG)
public class TRCTQQWebView extends SimpleViewManager<QQWebView> implements ITRCTQQWebViewSpec<QQWebView>, LifecycleEventListener{

    /**
     * Used in the module annotation and as the log tag; the name JS uses for the component comes
     * from getName, which returns a different string.
     */
    static final String TAG = "TRCTQQWebView";
    /**
     * These command ids are returned by getCommandsMap and switched on in receiveCommand, so the
     * two must stay in step.
     */
    public static final int COMMAND_GO_BACK = 1;
    public static final int COMMAND_RELOAD = 2;
    /**
     * Holds the most recently created view; each createViewInstance call overwrites it, and the
     * no-argument createWebViewEvent reads it.
     */
    private QQWebView qqWebView;
    private ReactContext mReactContext;
    /**
     * Holds every view built by createViewInstance so that onHostDestroy can call onDestroy on
     * each one.
     */
    private final Set<QQWebView> mViews = new HashSet<>();

    /**
     * pid and dsn are shared by all views of this manager instead of being stored per view, so
     * loadUrl on any view uses the values last set on any view. Both start empty, so nothing loads
     * until each prop has arrived.
     */
    private String mPid = "";
    private String mDsn = "";

    /**
     * Casts the view's Context to ReactContext, which holds for views built by createViewInstance
     * from a ThemedReactContext. It then passes the event to UIManagerModule's event dispatcher.
     */
    public static void dispatchEvent(QQWebView context, Event event) {
        ReactContext reactContext = (ReactContext) context.getContext();
        reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().c(event);
    }

    /**
     * React delivers props one at a time, so the first setter usually returns here. For example,
     * setPid("p1") with mDsn still empty returns; setDsn("d1") then calls initWebView("p1", "d1")
     * followed by loadUrl().
     */
    private void loadUrl(QQWebView view) {
        if (TextUtils.isEmpty(mPid) || TextUtils.isEmpty(mDsn)) {
            return;
        }
        view.initWebView(mPid, mDsn);
        view.loadUrl();
    }

    /**
     * The call on LoginProxy runs only while its g field is null. It passes mReactContext, an
     * empty string, the qqAppKey value from ThirdPartyTool and an empty TVSAuthDelegate.
     * AlreadyInitializedException is caught and printed, so createViewInstance carries on either
     * way.
     */
    private void registerApp(){
        try {
            if (LoginProxy.c().g == null) {
                String appKey = ThirdPartyTool.getString("qqAppKey");
                LoginProxy.c().g(mReactContext, "", appKey, new TVSAuthDelegate() {});
            }
        } catch (LoginProxy.AlreadyInitializedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Describes only the last created view; the listeners in createViewInstance call the overload
     * with their own view instead.
     */
    public WritableMap createWebViewEvent() {
        return createWebViewEvent(qqWebView);
    }

    private WritableMap createWebViewEvent(QQWebView view) {
        WritableMap event = Arguments.createMap();
        // target carries the view's React tag so JS can match the event to its view.
        event.putDouble("target", view.getId());
        boolean canGoBack = view.canGoBack();
        BleManagerCallbackHelper.logDebugWithBoolean("canGoBack:", TAG, canGoBack);
        event.putBoolean("canGoBack", canGoBack);
        return event;
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        // Maps the JS command names to the ids that receiveCommand handles: goBack to 1, refresh
        // to 2.
        return MapBuilder.d("goBack", COMMAND_GO_BACK, "refresh", COMMAND_RELOAD);
    }

    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        // Lists the four event names that the on* methods emit with receiveEvent, each paired with
        // the phasedRegistrationNames and bubbled keys. A new event added to those methods needs
        // an entry here too.
        MapBuilder.Builder builder = MapBuilder.a();
        builder.b(MapBuilder.c(MapBuilder.c("onGetTitle", "bubbled"), "phasedRegistrationNames"), "onGetTitle");
        builder.b(MapBuilder.c(MapBuilder.c("onWebProxy", "bubbled"), "phasedRegistrationNames"), "onWebProxy");
        builder.b(MapBuilder.c(MapBuilder.c("onWebRequestExit", "bubbled"), "phasedRegistrationNames"), "onWebRequestExit");
        builder.b(MapBuilder.c(MapBuilder.c("onCanGoBack", "bubbled"), "phasedRegistrationNames"), "onCanGoBack");
        return builder.a();
    }

    @Override
    public String getName() {
        return "TYRCTQQWebView";
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    public void initialize() {
        super.initialize();
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().addLifecycleEventListener(this);
        }
    }

    @Override
    public void onCanGoBack(View view, WritableMap writableMap) {
        if (getReactApplicationContext() != null && view != null) {
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onCanGoBack", writableMap);
        }
    }

    @Override
    public void onGetTitle(View view, WritableMap writableMap) {
        L.d(TAG, TAG+"--onGetTitle");
        if (getReactApplicationContext() != null && view != null) {
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onGetTitle", writableMap);
        }
    }

    @Override
    public void onHostDestroy() {
        for (QQWebView view : mViews) {
            view.onDestroy();
        }
        mViews.clear();
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onWebProxy(View view, WritableMap writableMap) {
        if (getReactApplicationContext() != null && view != null) {
            L.d(TAG, TAG+"--onWebProxy");
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onWebProxy", writableMap);
        }
    }

    @Override
    public void onWebRequestExit(View view, WritableMap writableMap) {
        if (getReactApplicationContext() != null && view != null) {
            L.d(TAG, TAG+"--onWebRequestExit");
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onWebRequestExit", writableMap);
        }
    }


    @Override
    public QQWebView createViewInstance(ThemedReactContext themedReactContext) {
        // Stored first because registerApp and the on* emitters read it.
        this.mReactContext = themedReactContext;
        mReactContext.addLifecycleEventListener(this);
        registerApp();
        final QQWebView view = new QQWebView(mReactContext);
        qqWebView = view;
        mViews.add(view);
        // The listeners capture the local view, not the field, so each view's events keep that
        // view's own id after a later view overwrites qqWebView.
        qqWebView.setCloseWebViewListener(new QQWebView.CloseWebViewListener() {
            @Override
            public void closeWebView() {
                WritableMap event = Arguments.createMap();
                onWebRequestExit(view, event);
            }
        });
        qqWebView.seOnClickMusicContentListener(new QQWebView.OnClickMusicContentListener() {
            @Override
            public void onClick(JSONObject content) {
                WritableMap event = Arguments.createMap();
                // Sends the clicked content as its JSON text under data, which reaches JS as
                // onWebProxy.
                event.putString("data",content.toString());
                onWebProxy(view, event);
            }
        });
        qqWebView.setGetWebViewTitleListener(new QQWebView.GetWebViewTitleListener() {
            @Override
            public void returnTittle(String title) {
                WritableMap event = Arguments.createMap();
                event.putString("title",title);
                onGetTitle(view, event);
            }
        });
        // Load start, finish and error all report the current canGoBack state, so JS can update
        // its back control as the history changes.
        qqWebView.setOnWebviewUIEventListener(new QQWebView.OnWebviewUIEventListener() {
            @Override
            public void onLoadError() {
                onCanGoBack(view,createWebViewEvent(view));
            }

            @Override
            public void onLoadFinished(String url) {
                onCanGoBack(view,createWebViewEvent(view));
            }

            @Override
            public void onLoadStarted(String url) {
                onCanGoBack(view,createWebViewEvent(view));
            }
        });
        return qqWebView;
    }

    @Override
    public void receiveCommand(QQWebView view, int commandId, ReadableArray readableArray) {
        TlvUtils.logDebugWithIndex(commandId, "receiveCommand:",TAG);
        // Ids other than the two commands fall through the switch with no effect.
        switch (commandId) {
            case COMMAND_GO_BACK:
                view.goBack();
                break;
            case COMMAND_RELOAD:
                view.onRefresh();
                break;
        }
    }

    @ReactProp(name = "dsn")
    @Override
    public void setDsn(QQWebView qqWebView, String dsn) {
        LogUtils.logErrorPair("TRCTQQWebView--setDsn:",dsn,TAG);
        mDsn = dsn;
        qqWebView.setDsn(dsn);
        loadUrl(qqWebView);
    }

    @ReactProp(name = "pid")
    @Override
    public void setPid(QQWebView qqWebView, String pid) {
        LogUtils.logErrorPair("TRCTQQWebView--setPid:",pid,TAG);
        mPid = pid;
        qqWebView.setProductId(pid);
        loadUrl(qqWebView);
    }
    
}
