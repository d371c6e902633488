/*
 * Connects one device's web panel to the device SDK, the event bus and the app router. The
 * constructor reads the launch intent, creates the device object from the device id, registers two
 * JS bridge plugins on the view's web view, listens for device changes unless the intent flag
 * "isVDevice" is set, starts an OTA auto-check and registers on the event bus. Device callbacks
 * are passed on to the page as bridge events, mostly with small JSON payloads. The setters below
 * post view changes onto the UI thread, and onDestroy undoes the bus, listener and plugin
 * registrations.
 */
package com.calverex.smart.panel_webview.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.base.R;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panel.base.event.SelfRemove;
import com.calverex.smart.panel.ota.service.AbsOTACheckService;
import com.calverex.smart.panel_webview.view.ISmartDeviceView;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.bean.GWDetailMenuBean;
import com.calverex.stencil.component.webview.jsbridge.CallBackContext;
import com.calverex.stencil.component.webview.jsbridge.PluginManager;

import java.util.ArrayList;

import static com.calverex.stencil.component.webview.util.AnonymizeUtil.tempRevertLowThing2Y;

/**
 * 描述 ThingSmart对应的presenter
 */

public class SmartDevicePresenter extends BasePresenter implements IDevListener {

    private static final String TAG = "SmartDevicePresenter ggg";
    /**
     * Message ids handled in handleMessage; MSG_TOASTE expects a string resource id in arg1.
     */
    private static final int MSG_TASTE_MENU_CLICK = 1011;
    private static final int MSG_TOASTE = 1012;

    /**
     * 单设备，不支持群组 1
     * 支持群组 2
     */
    private static final int TYPE_MENU_DEV_UNSUPPORT_GROUP = 1;
    /**
     * Values returned by getMenuType and sent to the more-settings page; the share value 4 takes
     * priority over both group values.
     */
    private static final int TYPE_MENU_DEV_SUPPORT_GROUP = 2;
    /**
     * 分享
     */
    private static final int TYPE_MENU_SHARE = 4;
    protected String mDevId;
    protected String mProductId;
    protected boolean mSupportGroup;
    protected String mVersion;
    protected ISmartDeviceView mView;
    protected Activity mContext;
    /**
     * 设备操作对象
     */
    private IThingDevice mDevice;
    /**
     * Set by the SelfRemove bus event; once true, onRemoved shows no unbind dialog.
     */
    private boolean isSelfRemove;
    private boolean mShare;
    private boolean mIsTasteDevice = false;

    public SmartDevicePresenter(Activity context, ISmartDeviceView view) {
        mContext = context;
        mView = view;
        // Order matters: initData fills mDevId and mIsTasteDevice, which the device instance, the
        // plugins and the listener choice all depend on, and mDevice must exist before initPlugin
        // hands it to the plugin.
        initData();
        mDevice = ThingHomeSdk.newDeviceInstance(mDevId);
        initPlugin();
        if (!mIsTasteDevice) {
            initDeviceListener();
        }
        initUpgrade();
        ThingSdk.getEventBus().register(this);
    }

    /**
     * Reads the cached device bean and fires a local-state event such as {"state":true}; if the
     * cache has no bean for mDevId, nothing is fired.
     */
    private void checkLocalOnline() {
        DeviceBean deviceBean = BusinessInjectManager.getInstance()
                .getDeviceCoreCache().getDeviceBean(mDevId);

        if (deviceBean != null) {
            mView.getWebView().getCallBackContext().fireEvent(
                    tempRevertLowThing2Y("Thing.Event.device.localState"), "{\"state\":" + deviceBean.isLocalOnline() + "}"
            );
            L.d(TAG, "checkLocalOnline: " + deviceBean.isLocalOnline());
        }
    }

    private void initDeviceListener() {
        mDevice.registerDevListener(this);
    }

    private void initUpgrade() {
        // Runs on the UI thread; the check is skipped when the device is not cached or no OTA
        // check service is registered.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceBean deviceBean = BusinessInjectManager.getInstance()
                        .getDeviceCoreCache().getDeviceBean(mDevId);
                if (deviceBean != null) {
                    AbsOTACheckService otaCheckService = MicroServiceManager.getInstance().findServiceByInterface(AbsOTACheckService.class.getName());
                    if (otaCheckService != null) {
                        otaCheckService.autoCheck(mContext, mDevId);
                    }
                }
            }
        });
    }

    /**
     * rgb needs at least three entries and alpha is fixed at 255, so {255, 0, 0} gives opaque red,
     * 0xFFFF0000.
     */
    public void colorChange(Integer[] rgb) {
        mView.colorChange(Color.argb(255, rgb[0], rgb[1], rgb[2]));
    }

    /**
     * Example: share true and supportGroup true returns 4; share false and supportGroup false
     * returns 1.
     */
    public int getMenuType() {
        if (mShare) {
            return TYPE_MENU_SHARE;
        }

        if (mSupportGroup) {
            return TYPE_MENU_DEV_SUPPORT_GROUP;
        } else {
            return TYPE_MENU_DEV_UNSUPPORT_GROUP;
        }
    }

    public void gotoMoreActivity(Activity context) {
        //本地 DEMO 有的功能没有接入云端的
        if (mIsTasteDevice) {
            // Goes through the handler, so handleMessage shows the unsupported toast instead of
            // opening the settings page.
            mHandler.sendEmptyMessage(MSG_TASTE_MENU_CLICK);
            return;
        }
        // 跳转到设备高级设置界面
        Bundle bundle = new Bundle();
        bundle.putString("action", "gotoPanelMore");
        bundle.putInt("extra_panel_more_type", getMenuType());
        bundle.putString("extra_panel_dev_id", mDevId);
        // The group id is always -1 here, because this presenter is built from a device id only.
        bundle.putLong("extra_panel_group_id", -1);
        bundle.putString("extra_panel_name", mView.getDeviceTitle());
        UrlRouter.execute(UrlRouter.makeBuilder(context, "panelAction", bundle));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TASTE_MENU_CLICK:
                ToastUtil.shortToast(mContext, R.string.taste_device_support);
                return true;
            case MSG_TOASTE:
                ToastUtil.shortToast(mContext, msg.arg1);
                return true;
            default:
                // Unhandled message ids fall through to the base presenter.
                return super.handleMessage(msg);
        }
    }

    /**
     * Missing string extras leave these fields null, and boolean extras default to false, so a
     * bare launch counts as an unshared, non-group, non-taste device.
     */
    public void initData() {
        // 设备 ID
        mDevId = mContext.getIntent().getStringExtra("devId");
        mVersion = mContext.getIntent().getStringExtra("version");
        mShare = mContext.getIntent().getBooleanExtra("share", false);
        mProductId = mContext.getIntent().getStringExtra("productId");
        mSupportGroup = mContext.getIntent().getBooleanExtra("supportGroup", false);
        mIsTasteDevice = mContext.getIntent().getBooleanExtra("isVDevice", false);
    }

    public void initPlugin() {
        // The first plugin gets this presenter, the device id twice, the device object and the
        // taste flag; the second gets only the web view and ids. These names must match the ones
        // unregistered in onDestroy.
        PluginManager.registerPluginwithParam(tempRevertLowThing2Y("ThingSmart"), ThingGWDetailProxy.class,
                mView.getWebView(), this, mDevId, mDevId, mDevice, mIsTasteDevice);
        PluginManager.registerPluginwithParam(tempRevertLowThing2Y("ThingNetwork"), ThingNetWorkProxy.class,
                mView.getWebView(), mDevId, mDevId);
    }

    public boolean isShare() {
        return mShare;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);

        // The guard skips device cleanup when no device object was created.
        if (mDevice != null) {
            mDevice.unRegisterDevListener();
            mDevice.onDestroy();
        }
        PluginManager.unregisterPlugin(tempRevertLowThing2Y("ThingSmart"));
        PluginManager.unregisterPlugin(tempRevertLowThing2Y("ThingNetwork"));
        ToastUtil.cancel();
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        L.d(TAG, "onDevInfoUpdate: devId " + devId);
        // Sends an empty payload, so the page only learns that the device info changed and must
        // query for details.
        CallBackContext.fireEvent(mView.getWebView(), tempRevertLowThing2Y("Thing.Event.deviceChange"), "");
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        L.d(TAG, "onDpUpdate: devId: " + devId + " dps: " + dpStr);
        // The data point string is forwarded unchanged as the event payload.
        CallBackContext.fireEvent(mView.getWebView(), tempRevertLowThing2Y("Thing.Event.DP.dataChange"), dpStr);
    }

    public void onEvent(SelfRemove selfRemove) {
        isSelfRemove = true;
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
        L.d(TAG, "onNetworkStatusChanged: devId " + status);
        mView.getWebView().getCallBackContext().fireEvent(tempRevertLowThing2Y("Thing.Event.network.state"), "{\"state\":" + status + "}"
        );
        // After the network state event, the cached local-online state is also sent to the page.
        checkLocalOnline();
    }

    @Override
    public void onRemoved(String devId) {
        L.d(TAG, "onRemoved: devId " + devId);
        // The dialog is routed to "home" only when the removal was not marked by SelfRemove and
        // the activity is not already finishing.
        if (!isSelfRemove && !mContext.isFinishing()) {
            UrlBuilder urlBuilder = new UrlBuilder(mContext, "home");
            urlBuilder.putString("event_type", "show_dialog");
            urlBuilder.putString("dialog_id", "devRemove");
            urlBuilder.putString("dialog_txt",
                    mContext.getString(com.calverex.smart.panel_webview.R.string.device_has_unbinded));
            UrlRouter.execute(urlBuilder);
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean status) {
        L.d(TAG, "onStatusChanged: devId " + status);
        mView.getWebView().getCallBackContext().fireEvent(tempRevertLowThing2Y("Thing.Event.device.state"), "{\"state\":" + status + "}"
        );
        checkLocalOnline();
    }

    public void setFullScreen(final boolean fullScreen) {
        // Each setter posts its view update to the UI thread, so callers on any thread can use it.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.setFullScreen(fullScreen);
            }
        });
    }

    public void setLeftButton(final String label, final boolean isShow, final String js) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.updateLeftButton(label, isShow, js);
            }
        });
    }

    public void setRightButton(final ArrayList<GWDetailMenuBean> staticMenuList) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.setRightMenuList(staticMenuList);
            }
        });
    }

    public void setTitle(final String title) {
        // A null or empty title is ignored and the current title stays.
        if(!TextUtils.isEmpty(title)) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.updateTitle(title);
                }
            });
        }
    }
}
