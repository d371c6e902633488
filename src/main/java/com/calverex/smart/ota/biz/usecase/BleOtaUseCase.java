/*
 * Groups the steps of a BLE firmware update for one device: fetching upgrade info from the OTA
 * service, downloading the package, checking it against size and MD5, and starting the upgrade
 * through the BLE plugin. Connect, reconnect and the Bluetooth and online checks are delegated to
 * an IBleDeviceController. That is either the one set by setBleDeviceController or a
 * DefaultBleController built on demand. A caller would fetch info, download, verify with
 * checkFirmwareFile, connect, then start the upgrade; the class itself does not enforce that
 * order.
 */
package com.calverex.smart.ota.biz.usecase;

import android.content.Context;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.api.OnBleUpgradeListener;
import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.ota.IDeviceOTAManager;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.ota.biz.controller.DefaultBleController;
import com.calverex.smart.ota.biz.manager.OtaServiceManager;
import com.calverex.smart.panel.ota.api.IBleDeviceController;
import com.calverex.smart.panel.ota.api.IBleOtaUseCase;
import com.calverex.smart.panel.ota.listener.OnFirmwareDownloadListener;
import com.calverex.smart.panel.ota.listener.OnlineCheckCallback;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.stencil.component.download.Downloader;
import com.calverex.stencil.component.download.OkHttpDownloader;
import com.calverex.stencil.utils.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BleOtaUseCase implements IBleOtaUseCase {
    private static final String TAG = BleOtaUseCase.class.getSimpleName();
    private final String mDevId;
    private IBleDeviceController mBleDeviceController;
    private final IDeviceOTAManager otaManager;

    public BleOtaUseCase(String devId) {
        mDevId = devId;
        otaManager = DeviceBusinessDataManager.getInstance().getDeviceOTAManager();
    }

    /**
     * When no controller has been set, a new DefaultBleController is built on every call. State
     * from connect, its pending reconnect and online check, is therefore not kept here between
     * calls.
     */
    private IBleDeviceController getBleDeviceController() {
        return mBleDeviceController == null ? new DefaultBleController(mDevId) : mBleDeviceController;
    }

    private IThingBleManager getBleManager() {
        IThingBlePlugin serviceCoordinate = PluginManager.service(IThingBlePlugin.class);
        if (serviceCoordinate == null) {
            return null;
        }
        return serviceCoordinate.getThingBleManager();
    }

    /**
     * Checks run cheapest first: a missing file, or a size mismatch such as 1,024 bytes on disk
     * against 1,000 expected, returns false before any hashing.
     */
    @Override
    public boolean checkFirmwareFile(String filePath, BLEUpgradeBean bleUpgradeBean) {
        // Check that the file exists
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }

        // Check file size
        if (file.length() != bleUpgradeBean.getFileSize()) {
            return false;
        }

        // Check MD5
        try {
            // The hash is compared in Base64 form, so the bean's md5 must use that encoding. A
            // read failure yields false instead of an exception.
            String fileMd5 = MD5Util.md5AsBase64(file);
            if (!fileMd5.equals(bleUpgradeBean.getMd5())) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void connect(OnlineCheckCallback onlineCheckCallback) {
        getBleDeviceController().connect(onlineCheckCallback);
    }

    @Override
    public void downloadFirmware(Context context, String url, long fileSize, OnFirmwareDownloadListener listener) {
        OkHttpDownloader okHttpDownloader = new OkHttpDownloader(context);
        // The target is the deletable cache directory string with BLE appended. The finish
        // callback reports the path the downloader passes back.
        String filePath = StorageUtil.getThingDeletableCacheDirectory() + "BLE";
        okHttpDownloader.setListener(new Downloader.OnDownloaderListener() {
            @Override
            public void onDownloadProgress(int currentSize) {

            }

            @Override
            public void onDownloadError(int errorType, String errorMessage) {
                if (listener != null) {
                    listener.onDownloadError(errorType, errorMessage);
                }
            }

            @Override
            public void onDownloadFinish(String filePath) {
                if (listener != null) {
                    listener.onDownloadFinish(filePath);
                }
            }
        });
        okHttpDownloader.download(url, filePath, fileSize);
    }

    /**
     * Only BLEUpgradeBean entries from the OTA service are kept and other upgrade info types are
     * dropped, so the list passed on may be empty. When callback is null, neither outcome is
     * reported.
     */
    @Override
    public void getBleUpgradeInfo(IThingDataCallback<List<BLEUpgradeBean>> callback) {
        OtaServiceManager.getInstance().getOtaService(mDevId).getFirmwareUpgradeInfo(new IGetOtaInfoCallback() {
            @Override
            public void onFailure(String s, String s1) {
                if (callback != null) {
                    callback.onError(s, s1);
                }
            }

            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                if (callback != null) {
                    List<BLEUpgradeBean> finalResultList = new ArrayList<>();
                    try {
                        for (UpgradeInfoBean bean : upgradeInfoBeans) {
                            if (bean instanceof BLEUpgradeBean) {
                                finalResultList.add((BLEUpgradeBean) bean);
                            }
                        }
                        callback.onSuccess(finalResultList);
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                        callback.onError("10001", "UpgradeInfoBean type conversion failed");
                    }
                }
            }
        });
    }

    @Override
    public boolean isBleEnabled() {
        return getBleDeviceController().isBleEnabled();
    }

    @Override
    public boolean isBleLocalOnline() {
        return getBleDeviceController().isBleLocalOnline();
    }

    /**
     * Releases the OTA manager; the device controller is left as it is.
     */
    @Override
    public void onDestroy() {
        if (otaManager != null) {
            otaManager.onDestroy();
        }
    }

    @Override
    public void reconnect() {
        getBleDeviceController().reconnect();
    }

    @Override
    public void setBleDeviceController(IBleDeviceController bleDeviceController) {
        mBleDeviceController = bleDeviceController;
    }

    /**
     * Uses the devId argument, not the one given to the constructor. If the BLE plugin is missing,
     * no upgrade starts and the listener is not called.
     */
    @Override
    public void startUpgrade(String devId, int meshId, String type, String filePath, OnBleUpgradeListener listener) {
        LogUtils.logInfoPair("start ble upgrade process, package path: ", filePath, TAG);
        IThingBleManager bleManager = getBleManager();
        if (bleManager != null) {
            bleManager.startBleOta(devId, meshId, type, filePath, listener);
        }
    }
}
