/*
 * Decides whether a device may get a home-screen shortcut, checks whether one is already pinned,
 * and starts shortcut creation through a use case. The constructor registers itself as the view's
 * presenter so the view can call back. requestPinShortcut uses hasPinnedShortcut to choose between
 * telling the view a shortcut exists and asking the view to start pinning. createPinShortcut then
 * runs PinDeviceShortcut on the UseCaseHandler and reports success or failure to the view.
 * canPinShortcut, hasPinnedShortcut and createPinShortcut act only on DeviceModel params.
 */
package com.calverex.smart.commonbiz.shortcut.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.util.Preconditions;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.arch.clean.UseCase;
import com.calverex.smart.arch.clean.UseCaseHandler;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.shortcut.Contract;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.DeviceModel;
import com.calverex.smart.commonbiz.shortcut.device.domain.usecase.PinDeviceShortcut;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

import logging.DebugLogger;

/**
 * 设备捷径模块的 Presenter
 */
public class DeviceShortcutPresenter implements Contract.Presenter {
    private final UseCaseHandler mUseCaseHandler;
    private final Contract.View mView;
    private final PinDeviceShortcut mPinDeviceShortcut;
    private static final String TAG = "DeviceShortcutPresenter";

    @SuppressLint("RestrictedApi")
    public DeviceShortcutPresenter(@NonNull UseCaseHandler useCaseHandler,
                                   Contract.View shortcutView,
                                   PinDeviceShortcut pinDeviceShortcut) {
        Preconditions.checkNotNull(useCaseHandler, "useCaseHandler cannot be null!");
        mUseCaseHandler = useCaseHandler;
        Preconditions.checkNotNull(pinDeviceShortcut, "pinDeviceShortcut cannot be null!");
        mPinDeviceShortcut = pinDeviceShortcut;
        Preconditions.checkNotNull(shortcutView, "view cannot be null!");
        mView = shortcutView;

        // Registering after all fields are set means the view calls back into a fully built
        // presenter.
        shortcutView.setPresenter(this);
    }

    @Override
    public boolean canPinShortcut(@NonNull Context context, IShortcutPlugin.Params params) {
        L.d(TAG, "canPinShortcut");
        boolean can = false;
        if (params instanceof DeviceModel) {
            DeviceModel model = (DeviceModel) params;
            // When either id is missing, parseExtParams is called before devId is used for the
            // cache lookups.
            if (model.devId == null || model.homeId == null) {
                model.parseExtParams();
            }
            DeviceBean bean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(model.devId);
            DebugLogger.d("devId{", model.devId, "} queried bean is null? ", TAG, bean == null);
            DebugLogger.d("devId{", model.devId, "} queried bean is share? ", TAG, bean != null && bean.isShare);
            boolean isGroupBean = false;
            // Group ids are numeric: a devId such as "abc" or null makes parseLong throw, the
            // catch logs it, and the device is treated as not a group.
            try {
                long id = Long.parseLong(model.devId);
                if (BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(id) != null) {
                    isGroupBean = true;
                }
            } catch (Exception e) {
                L.e(TAG, e.getMessage(), e);
            }
            DebugLogger.d("devId{", model.devId, "} queried bean is groupBean? ", TAG, isGroupBean);
            // All four conditions must hold; for example, a cached, unshared, non-group device on
            // a launcher without pin support still gives false.
            if(bean != null && !bean.isShare && !isGroupBean && isRequestPinShortcutSupported(context)) {
                can = true;
            }
        }

        return can;
    }


    @Override
    public void createPinShortcut(IShortcutPlugin.Params params) {
        L.d(TAG, "createPinShortcut");
        if (params instanceof DeviceModel) {
            // UseCaseHandler decides where the use case runs; the callback only relays success or
            // error to the view.
            mUseCaseHandler.execute(mPinDeviceShortcut, new PinDeviceShortcut.RequestValues((DeviceModel) params),
                    new UseCase.UseCaseCallback<PinDeviceShortcut.ResponseValue>() {
                        @Override
                        public void onSuccess(PinDeviceShortcut.ResponseValue response) {
                            L.d(TAG, "onSuccess");
                            mView.onShortcutCreateSuccess();
                        }

                        @Override
                        public void onError(Throwable e) {
                            L.e(TAG, "onError");
                            mView.onShortcutCreateFailed();
                        }
                    });
        } else {
            // Other Params types are only logged, and the view gets neither success nor failure.
            L.e(TAG, "unbelievable, IShortcutPlugin.Params is not instance of DeviceModel, pls check it!!!");
        }
    }


    @Override
    public boolean hasPinnedShortcut(@NonNull Context context, IShortcutPlugin.Params params) {
        L.d(TAG, "hasPinnedShortcut");
        // Reading pinned shortcuts needs ShortcutManager, which exists from API 26, so older
        // devices always get false.
        if(isRequestPinShortcutSupported(context) && (params instanceof DeviceModel)) {
            if (Build.VERSION.SDK_INT >= 26) {
                ShortcutManager sm = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
                if(sm != null) {
                    List<ShortcutInfo> shortcutInfoList = sm.getPinnedShortcuts();
                    for(ShortcutInfo shortcutInfo : shortcutInfoList) {
                        L.d(TAG, "shortcutInfo.getId() -> " + shortcutInfo.getId());
                        String paramsId = params.shortcutId();
                        // Ids are compared with TextUtils.equals, and the first pinned shortcut
                        // whose id equals params.shortcutId() returns true.
                        if (TextUtils.equals(shortcutInfo.getId(), paramsId)) {
                            CommonUtils.logDebugConcat("matched shortcut id: ", paramsId, TAG);
                            return true;
                        }
                    }
                }
            } else {
                L.w(TAG, "hasPinnedShortcut is not support at below Android API 26.");
            }
        }
        return false;
    }


    @Override
    public boolean isRequestPinShortcutSupported(@NonNull Context context) {
        L.d(TAG, "isRequestPinShortcutSupported");
        // Delegates to ShortcutManagerCompat, which answers whether the default launcher accepts
        // pin requests.
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }


    @Override
    public boolean requestPinShortcut(IShortcutPlugin.Params params) {
        L.d(TAG, "requestPinShortcut");
        Context context = params.getOwnerContext();
        // Returns false and tells the view when a shortcut with this id is already pinned.
        // Otherwise the view is asked to start pinning and true is returned. Nothing is created
        // here.
        boolean hasPinnedShortcut = hasPinnedShortcut(context, params);
        if(hasPinnedShortcut) {
            BleManagerCallbackHelper.logDebugValue("hasPinnedShortcut? ", TAG, Boolean.TRUE);
            mView.onHasPinnedShortcut(params);
            return false;
        } else {
            mView.onRequestPinShortcut(params);
            return true;
        }
    }


    @Override
    public void start() {
        L.d(TAG, "start");
    }
}
