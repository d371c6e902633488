package com.calverex.smart.panel.base.presenter;

import android.app.Activity;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panel.base.presenter.v2.BaseDeviceRNPanelPresenter;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.rnplugin.trctpanelmanager.R;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.facebook.react.bridge.WritableMap;

/**
 * The panel of a plain (not mesh) device or of a virtual one: the device's reports go to the
 * panel's JavaScript; a removal the user didn't start here shows the home's removal dialog.
 */
public class RNDevicePanelPresenter extends BaseDeviceRNPanelPresenter {
    /** More page types: a shared device, one that takes groups, one that doesn't. */
    private static final int TYPE_MENU_SHARE = 4;
    private static final int TYPE_MENU_DEV_SUPPORT_GROUP = 2;
    private static final int TYPE_MENU_DEV_UNSUPPORT_GROUP = 1;

    public RNDevicePanelPresenter(Activity activity, String devId, boolean isVDevice) {
        super(activity, devId, isVDevice);
    }

    /** A virtual device has no SDK handle to watch. */
    @Override
    public void initDevice() {
        if (mDevice == null || mIsTasteDevice) {
            return;
        }
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                mManager.publishDps(dpStr);
            }

            @Override
            public void onRemoved(String devId) {
                if (!isSelfRemove && !mContext.isFinishing()) {
                    UrlBuilder urlBuilder = new UrlBuilder(mContext, "home");
                    urlBuilder.putString("event_type", "show_dialog");
                    urlBuilder.putString("dialog_id", "devRemove");
                    urlBuilder.putString("dialog_txt", mContext.getString(R.string.device_has_unbinded));
                    UrlRouter.execute(urlBuilder);
                }
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                mManager.notifyDevOnline(online);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                mManager.networkChanged(status);
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                mManager.deviceChanged();
            }
        });
    }

    @Override
    public int getMenuType() {
        if (isShare()) {
            return TYPE_MENU_SHARE;
        }
        return deviceBean != null && deviceBean.isSupportGroup() ? TYPE_MENU_DEV_SUPPORT_GROUP : TYPE_MENU_DEV_UNSUPPORT_GROUP;
    }

    /** The device's info as the panel reads it, or null once the device is gone. */
    @Override
    public WritableMap getDevInfo() {
        DeviceBean bean = mIsTasteDevice ? deviceBean : InnerDeviceCoreProxy.getDeviceBean(mDevId);
        return bean == null ? null : getDevInfo(bean);
    }
}
