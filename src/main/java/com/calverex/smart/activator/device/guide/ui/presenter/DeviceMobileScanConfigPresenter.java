/*
 * Presents device binding entry points reached from a phone QR scan. Bluetooth QR devices route
 * straight to the search-result screen. GPRS and NB devices are activated here through the core
 * kit's active manager, each with the current space id as relation id, while the view shows a
 * loading state. A successful activation hides loading and opens the search-result page for the
 * returned device. Failures hide loading and report the SDK's error message: a toast for GPRS, the
 * failure view for NB.
 */
package com.calverex.smart.activator.device.guide.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.activator.device.guide.ui.contract.IDeviceScanView;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

import org.jetbrains.annotations.NotNull;

public class DeviceMobileScanConfigPresenter extends BasePresenter {

    /**
     * Passed unchanged to setTimeOut on both the GPRS and NB activation builders.
     */
    private static final long TIME_OUT = 120;

    private Activity mContext;
    private IDeviceScanView mView;

    public DeviceMobileScanConfigPresenter(Activity context, IDeviceScanView view) {
        mContext = context;
        mView = view;
    }

    /**
     * Delegates to the router to open the QR scanner, passing the scan type through with the flag
     * set to false.
     */
    public void startScan(String type) {
        RouterOperator.INSTANCE.openScanQrCode(mContext, type, false);
    }

    private void showBindFailureView(String message) {
        mView.showFailureView(message);
    }

    private void showSuccessPage(DeviceBean deviceBean) {
        RouterOperator.INSTANCE.goToSearchResult(mContext, deviceBean, true);
    }

    // 蓝牙设备类型入口
    public void bindBTQRCodeDevice(String uuid, String productId) {
        ConfigModeEnum mode = ConfigModeEnum.BT_QRCODE;
        // No activation runs here; uuid and productId are handed to the search-result screen in
        // BT_QRCODE mode.
        RouterOperator.INSTANCE.goToSearchResult(mContext, mode.getType(), uuid, productId);
    }

    // GPRS设备类型入口
    public void bindGprsDevice(String uuid) {
        // Loading is shown before the builder is created, so every terminal callback below must
        // hide it again.
        mView.showLoading();
        ThingDeviceActiveBuilder builder = new ThingDeviceActiveBuilder()
                .setContext(mContext).setTimeOut(TIME_OUT).setUuid(uuid)
                .setRelationId(SDKOperateManager.INSTANCE.getSpaceId())
                .setActiveModel(ThingDeviceActiveModeEnum.GPRS)
                .setListener(new IThingDeviceActiveListener() {

                    @Override
                    public void onFind(@NotNull String deviceId) {

                    }

                    @Override
                    public void onBind(@NotNull String devId) {

                    }

                    @Override
                    public void onActiveSuccess(@NotNull DeviceBean devResp) {
                        mView.hideLoading();
                        showSuccessPage(devResp);
                    }

                    @Override
                    public void onActiveError(@NotNull ThingDeviceActiveErrorBean errorBean) {
                        mView.hideLoading();
                        // An empty error message hides the loading state but shows no feedback at
                        // all; otherwise a toast is shown, unlike the NB path, which uses the
                        // failure view.
                        if (!TextUtils.isEmpty(errorBean.getErrMsg()))
                            ToastUtil.showToast(mContext, errorBean.getErrMsg());
                    }

                    @Override
                    public void onActiveLimited(@NotNull ThingDeviceActiveLimitBean limitBean) {

                    }
                });
        // A new active manager instance is created on each call, so each bind request runs its own
        // activation.
        ThingActivatorCoreKit.INSTANCE.getActiveManager().newThingActiveManager().startActive(builder);
    }

    // Nboit设备类型入口
    public void bindNboitDevice(String uuid) {
        mView.showLoading();
        ThingDeviceActiveBuilder builder = new ThingDeviceActiveBuilder()
                .setContext(mContext).setTimeOut(TIME_OUT).setRelationId(SDKOperateManager.INSTANCE.getSpaceId())
                .setUuid(uuid)
                .setActiveModel(ThingDeviceActiveModeEnum.NB)
                .setListener(new IThingDeviceActiveListener() {

                    @Override
                    public void onFind(@NotNull String deviceId) {

                    }

                    @Override
                    public void onBind(@NotNull String devId) {

                    }

                    @Override
                    public void onActiveSuccess(@NotNull DeviceBean devResp) {
                        mView.hideLoading();
                        showSuccessPage(devResp);
                    }

                    @Override
                    public void onActiveError(@NotNull ThingDeviceActiveErrorBean errorBean) {
                        mView.hideLoading();
                        // As with GPRS, a blank message results in loading being hidden with
                        // nothing else shown.
                        if (!TextUtils.isEmpty(errorBean.getErrMsg())) {
                            showBindFailureView(errorBean.getErrMsg());
                        }
                    }

                    @Override
                    public void onActiveLimited(@NotNull ThingDeviceActiveLimitBean limitBean) {

                    }
                });
        ThingActivatorCoreKit.INSTANCE.getActiveManager().newThingActiveManager().startActive(builder);
    }

    public void notifyScanError(int error) {
        // The integer error code is forwarded unchanged; the view decides how to present it.
        mView.showErrorView(error);
    }
}
