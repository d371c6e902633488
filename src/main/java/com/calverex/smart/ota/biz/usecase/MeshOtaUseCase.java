/*
 * Runs a BLE mesh firmware update for one device. Upgrade info comes from the mesh manager and the
 * package is downloaded to the cache. startOta reads the package into memory and hands it, with
 * the device's cached mesh data, to a new mesh OTA manager that performs the transfer. startOta
 * needs the device in the device cache and a readable file at filePath, and it keeps the OTA
 * manager it creates so onDestroy can release it. Plugin lookups happen per call, and a missing
 * plugin ends the step without a callback.
 */
package com.calverex.smart.ota.biz.usecase;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshOta;
import com.calverex.smart.android.blemesh.api.MeshUpgradeListener;
import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean;
import com.calverex.smart.android.blemesh.builder.ThingBlueMeshOtaBuilder;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panel.ota.api.IMeshOtaUseCase;
import com.calverex.smart.panel.ota.listener.OnFirmwareDownloadListener;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.calverex.smart.sdk.api.bluemesh.IRequestUpgradeInfoCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.component.download.Downloader;
import com.calverex.stencil.component.download.OkHttpDownloader;
import com.calverex.stencil.utils.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MeshOtaUseCase implements IMeshOtaUseCase {
    public static final String TAG = "MeshOtaUseCase";
    /**
     * Set by the latest startOta; null before that or when the mesh plugin was missing.
     */
    private IThingBlueMeshOta mMeshOta;
    private final String mDevId;

    public MeshOtaUseCase(String devId) {
        mDevId = devId;
    }

    /**
     * Returns null when the mesh plugin is not registered.
     */
    private IBlueMeshManager getBleMeshManager() {
        IThingBlueMeshPlugin serviceCoordinate = PluginManager.service(IThingBlueMeshPlugin.class);
        if (serviceCoordinate == null) {
            return null;
        }
        return serviceCoordinate.getMeshInstance();
    }

    /**
     * Each call builds a new OTA manager from the builder; returns null when the mesh plugin is
     * missing.
     */
    private IThingBlueMeshOta getBleMeshOtaManager(ThingBlueMeshOtaBuilder builder) {
        IThingBlueMeshPlugin serviceCoordinate = PluginManager.service(IThingBlueMeshPlugin.class);
        if (serviceCoordinate == null) {
            return null;
        }
        return serviceCoordinate.newOtaManagerInstance(builder);
    }

    /**
     * Returns the file contents, or null when the file is missing or reading throws. The stream is
     * closed whenever it was opened.
     */
    private byte[] getByteArrayFromFile(String filePath) {
        byte[] bBuf = null;
        FileInputStream fin = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                L.e(TAG, "bin file not exist. ");
                return null;
            }
            fin = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read call.
            int length = fin.available();
            bBuf = new byte[length];
            fin.read(bBuf);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bBuf;
    }

    private DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin serviceCoordinate = PluginManager.service(IThingDevicePlugin.class);
        if (serviceCoordinate == null) {
            return null;
        }
        return serviceCoordinate.getDevListCacheManager().getDev(devId);
    }

    /**
     * Uses the same target as the BLE use case, the cache directory string plus BLE; progress is
     * not forwarded.
     */
    @Override
    public void downloadFirmware(Context context, String url, long fileSize, OnFirmwareDownloadListener listener) {
        OkHttpDownloader okHttpDownloader = new OkHttpDownloader(context);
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
     * Returns without calling callback when the mesh plugin is missing.
     */
    @Override
    public void getUpgradeInfo(IThingDataCallback<List<UpgradeInfoBean>> callback) {
        if (getBleMeshManager() == null) {
            return;
        }
        getBleMeshManager().requestUpgradeInfo(mDevId, new IRequestUpgradeInfoCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtils.logErrorConcat4("upgradeCheck error:   ", code, "  ", error, TAG);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess(ArrayList<BLEUpgradeBean> bleUpgradeBeans) {
                L.e(TAG, "upgradeCheck success:  " + JSON.toJSONString(bleUpgradeBeans));
                // Copies the beans into a List<UpgradeInfoBean> to match the callback's element
                // type; every entry is still a BLEUpgradeBean.
                List<UpgradeInfoBean> upgradeInfoBeans = new ArrayList<>();
                upgradeInfoBeans.addAll(bleUpgradeBeans);
                if (callback != null) {
                    callback.onSuccess(upgradeInfoBeans);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the manager from the most recent startOta is released.
        if (mMeshOta != null) {
            mMeshOta.onDestroy();
        }
    }

    @Override
    public void startOta(BLEUpgradeBean bleUpgradeBean, String filePath, MeshUpgradeListener upgradeListener) {
        LogUtils.logInfoPair("start mesh upgrade process, package path: ", filePath, TAG);
        // Mesh id, product id, node id and MAC all come from the cached device bean, so the device
        // must be in the cache. If it is not, the method returns without notifying
        // upgradeListener.
        DeviceBean deviceBean = getDeviceBean(mDevId);
        if (deviceBean == null) {
            L.e(TAG, "start mesh ota failure, device bean is null");
            return;
        }
        // A null result, from a missing or unreadable file, leads to onFail with code -9 below.
        byte[] bin = getByteArrayFromFile(filePath);
        if (bin != null) {
            // Without an upgrade bean, the version defaults to 1.0 and the sign to an empty
            // string; an empty sign in the bean is also sent as an empty string.
            mMeshOta = getBleMeshOtaManager(new ThingBlueMeshOtaBuilder()
                    .setData(bin)
                    .setMeshId(deviceBean.getMeshId())
                    .setProductKey(deviceBean.getProductId())
                    .setNodeId(deviceBean.getNodeId())
                    .setThingBlueMeshActivatorListener(upgradeListener)
                    .setDevId(mDevId)
                    .setMac(deviceBean.getMac())
                    .setVersion(bleUpgradeBean == null ? "1.0" : bleUpgradeBean.getVersion())
                    .setSign(bleUpgradeBean == null || TextUtils.isEmpty(bleUpgradeBean.getSign()) ? "" : bleUpgradeBean.getSign())
                    .bulid()
            );
            // The OTA manager is null when the mesh plugin is missing; then nothing starts and the
            // listener is not told.
            if (mMeshOta != null) {
                mMeshOta.startOta();
            }
        } else {
            if (upgradeListener != null) {
                upgradeListener.onFail("-9", "file check fail");
            }
        }
    }
}
