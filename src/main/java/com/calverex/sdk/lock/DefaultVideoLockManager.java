/*
 * Drives one video or photo lock device identified by devId. It publishes dp commands to the
 * device, hands media queries to a VideoLockMediaModel, and lazily builds and caches the managers
 * for passwords, base abilities and the camera. The constructor registers the instance as the
 * device's IDevListener, so dp updates arrive in onDpUpdate, which converts dp ids to codes and
 * forwards them to the single registered ILockReportListener. Command methods must first pass
 * checkDpSupported, which needs the plugin-provided device, its data manager and the dp code in
 * the device's schema. onDestroy releases the media model, any created IPC manager and the device
 * listener.
 */
package com.calverex.sdk.lock;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.device.standardproduct.DpConverter;
import com.calverex.smart.android.common.utils.Base64;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingDeviceDataManager;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.thinglock.videolock.api.IIPCManager;
import com.calverex.thinglock.videolock.api.ILockBaseAbilityManager;
import com.calverex.thinglock.videolock.api.ILockReportListener;
import com.calverex.thinglock.videolock.api.IPhotoLock;
import com.calverex.thinglock.videolock.api.IVideoLock;
import com.calverex.thinglock.videolock.api.IVideoLockManager;
import com.calverex.thinglock.videolock.bean.AlbumBean;
import com.calverex.thinglock.videolock.bean.FileBucketInfoBean;
import com.calverex.thinglock.videolock.bean.RemoteMediaBean;
import com.calverex.thinglock.videolock.enums.FileTypeEnum;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * VideoLockManager 实现类 |  VideoLockManager implementation class.
 *
 */
public class DefaultVideoLockManager implements IVideoLockManager, IDevListener{

    public final String TAG = "ThingVideoLockManager";

    public final int version = 1;

    /**
     * Id of the controlled device. Every delegate and every dp lookup below uses it, and
     * onDpUpdate ignores updates carrying any other id.
     */
    public String devId;
    public IVideoLock videoLock;
    public IPhotoLock photoLock;
    public ILockBaseAbilityManager baseAbilityManager;
    public IIPCManager ipcManager;

    /**
     * device, deviceDataManager and deviceListManager stay null when the IThingDevicePlugin
     * service is not available, and checkDpSupported then fails every command with code 100000.
     */
    public IThingDevice device;
    public IThingDeviceDataManager deviceDataManager;
    public IThingDeviceListManager deviceListManager;

    /**
     * Only one listener is held: registering replaces the previous one, and while it is null
     * onDpUpdate reports nothing.
     */
    public ILockReportListener reportListener;

    /**
     * Created in the constructor regardless of the plugin lookup, so media calls do not depend on
     * the device handle; destroyed in onDestroy.
     */
    public VideoLockMediaModel mediaBusiness;

    public DefaultVideoLockManager(String devId) {
        this.devId = devId;
        this.mediaBusiness = new VideoLockMediaModel();

        // When the plugin service is present it supplies the device handle and both managers, and
        // registering this instance as listener is what routes dp reports into onDpUpdate.
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iThingDevicePlugin != null) {
            device = iThingDevicePlugin.newDeviceInstance(devId);
            deviceDataManager = iThingDevicePlugin.getThingDeviceDataInstance();
            deviceListManager = iThingDevicePlugin.getThingSmartDeviceInstance();
            device.registerDevListener(this);
        }
    }

    /**
     * Reports only the first failing condition and returns false: missing components (100000), no
     * DeviceBean for devId (100001), or dpCode absent from the bean's dp codes (100002). The
     * callback may be null, in which case the caller only sees false.
     */
    private boolean checkDpSupported(String dpCode, IResultCallback callback) {
        if (device == null || deviceDataManager == null) {
            if (callback != null) {
                callback.onError("100000", "lack of components");
            }
            return false;
        }
        DeviceBean deviceBean = deviceDataManager.getDeviceBean(devId);
        if (deviceBean == null) {
            if (callback != null) {
                callback.onError("100001", "device not exist");
            }
            return false;
        }
        if (!deviceBean.getDpCodes().containsKey(dpCode)) {
            if (callback != null) {
                callback.onError("100002", "device not support");
            }
            return false;
        }
        return true;
    }

    /**
     * 远程一键强制落锁 |  Remote one-click forced locking
     */
    @Override
    public void forceLock(boolean force, IResultCallback resultCallback) {
        if (!checkDpSupported("enforce_lock_up", resultCallback)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The dp code maps to the boolean force, and the caller's callback is handed straight to
        // publishCommands.
        params.put("enforce_lock_up", force);

        device.publishCommands(params, resultCallback);
    }

    @Override
    public ILockBaseAbilityManager getBaseAbilityManager() {
        // The first call builds a WifiLockAbilityImpl for devId, and later calls return that same
        // instance.
        if (baseAbilityManager == null) {
            baseAbilityManager = new WifiLockAbilityImpl(devId);
        }

        return baseAbilityManager;
    }

    /**
     * 可视猫眼管理类 | VideoLockManager
     */
    @Override
    public IIPCManager getIPCManager() {
        // Created on first use and cached; onDestroy only tears it down if it was created.
        if (ipcManager == null) {
            ipcManager = new CameraIpcManager(devId);
        }
        return ipcManager;
    }

    @Override
    public void getAlbumList(IThingResultCallback<AlbumBean> resultCallback) {
        mediaBusiness.getAlbum(devId, resultCallback);
    }

    /**
     * 获取设备照片旋转角度 | Get device photo rotate angle
     */
    @Override
    public void getDevicePhotoRotateAngel(IThingResultCallback<JSONObject> resultCallback) {
        mediaBusiness.getVideoLockConfig(devId, resultCallback);
    }

    /**
     * 获取最新图片 | Get latest images
     */
    @Override
    public void getLatestPicture(FileTypeEnum fileTypeEnum, IThingResultCallback<FileBucketInfoBean> resultCallback) {
        mediaBusiness.getFileBucketInfo(devId, fileTypeEnum, resultCallback);
    }

    /**
     * 获取云端图片及视频 | Get cloud images and videos
     */
    @Override
    public void getPictureAndVideo(String timeStart, String timeEnd, IThingResultCallback<RemoteMediaBean> resultCallback) {
        // The two trailing arguments of getRemoteMedia are passed as empty strings, so only the
        // time range comes from the caller.
        mediaBusiness.getRemoteMedia(devId, timeStart, timeEnd, "", "", resultCallback);
    }

    /**
     * 重新拍照 | Take photos again
     */
    @Override
    public void reTakePhoto(boolean photoAgain, IResultCallback resultCallback) {
        if (!checkDpSupported("photo_again", resultCallback)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("photo_again", photoAgain);
        // Wraps the caller's callback so that a null callback is skipped rather than invoked on
        // completion.
        device.publishCommands(params, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (resultCallback != null) {
                    resultCallback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    /**
     * 注册门锁设备上报事件监听器 Register a door lock device to report event listener
     */
    @Override
    public void registerLockReportListener(ILockReportListener lockReportListener) {
        this.reportListener = lockReportListener;
    }

    /**
     * 可视猫眼支持云端远程开锁 | VideoLock supports cloud remote door unlocking
     */
    @Override
    public void remoteLock(boolean open, boolean hide, IResultCallback resultCallback) {
        // Not a dp command: open and hide go to the media model's updateSetting, so no
        // checkDpSupported check applies.
        mediaBusiness.updateSetting(devId, open, hide, resultCallback);
    }

    /**
     * 注销门锁设备上报事件监听器 | Unregister door lock device report event listener
     */
    @Override
    public void unRegisterLockReportListener() {
        this.reportListener = null;
    }

    @Override
    public IVideoLock getVideoLockManager() {
        // Cached VideoLockImpl; the same instance is returned on every later call.
        if (videoLock == null) {
            videoLock = new VideoLockImpl(devId);
        }
        return videoLock;
    }

    @Override
    public IPhotoLock getPhotoLockManager() {
        if (photoLock == null) {
            photoLock = new PhotoLockImpl(devId);
        }
        return photoLock;
    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: the media model first, then the IPC manager if one exists.
        // The device listener is then unregistered before the device itself is destroyed.
        mediaBusiness.destroy();
        if (ipcManager != null) {
            ipcManager.onDestroy();
        }
        if (device != null) {
            device.unRegisterDevListener();
            device.onDestroy();
        }
    }

    @Override
    public void onDevInfoUpdate(String s) {

    }

    @Override
    public void onDpUpdate(String id, String dpStr) {
        CommonUtils.log("onDpUpdate dpIdStr: ", dpStr, "ThingVideoLockManager");
        // Updates for other device ids are ignored.
        if (id.equals(devId)) {
            // Turns the raw dp string, keyed by dp id, into a map keyed by dp code, using the
            // device's schema.
            Map<String, Object> dpCodes = DpConverter.convertIdToCodeMap(dpStr, deviceListManager.getDpCodeSchemaMap(id));
            L.d(TAG, "onDpUpdate dpCodes: " + dpCodes);
            if (null != dpCodes && !dpCodes.isEmpty() && reportListener != null) {
                DeviceBean deviceBean = deviceDataManager.getDeviceBean(id);
                if (deviceBean == null || deviceBean.getDps() == null) {
                    return;
                }
                // When the update carries as many codes as the bean has non-null dp values, the
                // whole map goes to onLockDpUpdate in one call; otherwise dispatchLockDps routes
                // each code. Example: a bean with 6 non-null dps and an update of 2 codes takes
                // the dispatch path.
                if (dpCodes.size() == countNonNullDps(deviceBean)) {
                    reportListener.onLockDpUpdate(id, dpCodes);
                } else {
                    dispatchLockDps(dpCodes);
                }
            }
        }
    }

    @Override
    public void onNetworkStatusChanged(String s, boolean b) {

    }

    @Override
    public void onRemoved(String s) {

    }

    @Override
    public void onStatusChanged(String s, boolean b) {

    }

    /**
     * Routes each code to its listener method with devId, the code and its value. Codes without a
     * case are sent one at a time to onLockDpUpdate as single-entry maps. Only called after
     * reportListener was checked to be non-null.
     */
    private void dispatchLockDps(Map<String, Object> dps) {
        Iterator<String> iterator = dps.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            switch (key) {
                case "unlock_request": //请求开锁
                    reportListener.unlockRequestCountdown(devId, key, dps.get(key));
                    break;
                case "reverse_lock": // 反锁上报
                    reportListener.onForceLockUpReport(devId, key, dps.get(key));
                    break;
                case "alarm_request": // 告警请求
                    reportListener.alarmRequestCountdown(devId, key, dps.get(key));
                    break;
                case "remote_no_dp_key": //远程开门
                    reportListener.onRemoteUnlockReport(devId, key, dps.get(key));
                    break;
                case "initiative_message": //门锁主动上报消息，解析为文件信息
                    // The value is treated as JSON text and parsed by the media model into a
                    // FileBucketInfoBean before delivery.
                    String json = (String) dps.get(key);
                    FileBucketInfoBean infoBean = mediaBusiness.parseFileBucketInfo(json);
                    reportListener.onLockMessageArrived(devId, "initiative_message", infoBean);
                    break;
                case "video_request_realtime": // 实时视频请求
                    // The value is Base64 text: its UTF-8 bytes are decoded, and the decoded bytes
                    // are turned back into a String for the listener.
                    byte[] dpData = ((String) dps.get(key)).getBytes(StandardCharsets.UTF_8);
                    byte[] decodeBase64 = Base64.decodeBase64(dpData);
                    String decodeValue = new String(decodeBase64);
                    L.i(TAG, "decodeValue:" + decodeValue);
                    reportListener.onVideoRequestRealtime(devId, key, (String) decodeValue);
                    break;
                default:
                    reportListener.onLockDpUpdate(devId, Collections.singletonMap(key, dps.get(key)));
                    break;
            }
        }
    }

    /**
     * Counts only entries with non-null values; for example, dps {1: true, 2: null, 3: 5} gives 2.
     * The caller has already checked that getDps() is not null.
     */
    private int countNonNullDps(DeviceBean deviceBean) {
        int count = 0;
        Map<String, Object> dps = deviceBean.getDps();
        Iterator<Map.Entry<String, Object>> iterator = dps.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            if (entry.getValue() != null) {
                ++count;
            }
        }

        return count;
    }
}
