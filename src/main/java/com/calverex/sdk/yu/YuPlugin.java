/*
 * Bridges the device SDK's events to one lazily created Yu channel, an IYuChannel built as a
 * MqttChannel. In the main process, init registers logout and login listeners, an MQTT connection
 * callback, a global device listener and an event-bus subscription. A successful MQTT connection
 * and a return to the foreground then lead to subscribeAndSync on the channel. Device add, remove,
 * status and dp events pass through YuManager's Yu-enabled check before reaching the channel, and
 * BLE local online state decides whether a device is handled as local or over Yu. The mqtt field
 * is the shared state: getMqttChannel creates it, listeners only read it, and release clears it.
 */
package com.calverex.sdk.yu;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.device.DeviceStateRequest;
import com.calverex.sdk.device.MeshRegistry;
import com.calverex.sdk.device.MqttChannel;
import com.calverex.sdk.device.YuManager;
import com.calverex.sdk.yu.api.IYuChannel;
import com.calverex.sdk.yu.api.IYuNodeQueryListener;
import com.calverex.sdk.yu.api.IYuPlugin;
import com.calverex.sdk.yu.bean.SpaceInfo;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.base.utils.ProcessUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.event.ForeGroundStatusEvent;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.components.annotation.ThingComponentsService;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.api.IThingUserListenerPlugin;
import com.calverex.smart.interior.callback.ILoginSuccessListener;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IDevExtendListener;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.Map;
import java.util.Set;

@ThingComponentsService(IYuPlugin.class)
@Keep
public class YuPlugin extends AbstractComponentService implements IYuPlugin, ForeGroundStatusEvent, NetWorkStatusEvent {
    /**
     * Log tag, passed to the LogUtils helpers as their last argument after the message pieces.
     */
    private final String TAG = "Yu_J_Plugin";
    /**
     * Cached user sid used to build the channel, filled lazily by getClientId.
     */
    private String clientId;
    /**
     * The single channel instance. It is null until getMqttChannel creates it and null again after
     * releaseMqttOnly. Listener code reads it through getMqttChannelOf, which never creates it, so
     * device events that arrive while it is null are dropped.
     */
    private IYuChannel mqtt;
    /**
     * Built once in init. Every later init call passes the same instance to
     * registerGlobalDevListener.
     */
    private IDevListener devListener;
    /**
     * Monotonic time of the last foreground resync. It is volatile because event-bus callbacks
     * read and write it.
     */
    private volatile long lastResetTimestamp; // 重置时间

    /**
     * Seeding the timestamp with the construction time means a foreground event within 30 seconds
     * of construction skips the resync.
     */
    public YuPlugin() {
        lastResetTimestamp = SystemClock.elapsedRealtime();
    }

    /**
     * Declares nothing; the services are resolved through PluginManager at call time.
     */
    @Override
    public void dependencies() {

    }

    /**
     * MQTT连接成功/失败的回调，连接成功后进行一次Yu同步
     */
    private final IMqttServerStatusCallback mqttServerStatusCallback = new IMqttServerStatusCallback() {
        @Override
        public void onConnectError(String s, String s1) {
            // getMqttChannel may create the channel here just to release it. This releases the
            // channel object but leaves the mqtt field pointing at it, unlike releaseMqttOnly.
            LogUtils.logJoined("mqtt connect error: ", s, ",", s1, TAG);
            IYuChannel mqtt = getMqttChannel();
            if (mqtt != null) {
                mqtt.release();
            }
        }

        @Override
        public void onConnectSuccess() {
            L.i(TAG, "mqtt onConnectSuccess");
            // Any exception is swallowed so it does not propagate into the MQTT callback. That
            // includes the NullPointerException thrown when getMqttChannel returns null because no
            // Yu product is available.
            try {
                getMqttChannel().subscribeAndSync();
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * 登录成功后回调，此时注册Mqtt连接监听
     * @see #mqttServerStatusCallback
     */
    private final ILoginSuccessListener loginSuccessCallback = new ILoginSuccessListener() {
        @Override
        public void loginSuccess() {
            L.d(TAG, "login success callback");
            // Registers the connection callback again after each login, so a new MQTT session also
            // triggers subscribeAndSync.
            YuPlugin.registerMqttCallbackAfterLogin(YuPlugin.this);
        }
    };

    /**
     * 用户登陆成功后注册监听
     * @see #loginSuccessCallback
     */
    public static void registerMqttCallbackAfterLogin(YuPlugin yuPlugin) {
        yuPlugin.registerMqttConnectCallback();
    }

    /**
     * 返回用户sid
     * @return 用户sid
     */
    private String getClientId() {
        // If the IBaseUser service is absent, clientId stays null and the next call retries. Once
        // a sid is stored, it is reused.
        if (clientId == null) {
            IBaseUser baseUser = PluginManager.service(IBaseUser.class);
            if (baseUser != null) {
                clientId = baseUser.getSid();
            }
        }
        return clientId;
    }

    @Override
    public void init(Application application) {
        // The Application argument is ignored; init reads the application from ThingBaseSdk
        // instead.
        init();
    }

    public static IThingDevicePlugin getDevicePlugin() {
        return PluginManager.service(IThingDevicePlugin.class);
    }

    /**
     * Serializes the cached dps map to JSON with fastjson, for example {1=true} becomes
     * {"1":true}. Returns null when the cache has no entry for the device or the entry has no dps.
     */
    public static String getDps(String devId) {
        DeviceRespBean deviceRespBean = getDevicePlugin().getDevListCacheManager().getDevRespBean(devId);
        if (deviceRespBean != null) {
            Map<String, Object> dps = deviceRespBean.getDps();
            if (dps != null) {
                return JSON.toJSONString(dps);
            }
        }
        return null;
    }

    /**
     * 初始化方法，仅在主进程中注册登录/登出、MQTT、设备及事件监听
     */
    @Override
    public void init() {
        // Returns early, registering nothing, when the SDK application is not set yet, so init can
        // be called again later.
        L.i(TAG, "init func");
        Context context = ThingBaseSdk.getApplication();
        if (context == null) {
            L.i(TAG, "app not ready");
            return;
        }
        String processName = ProcessUtils.getProcessName(context);
        // Only a process whose name equals the package name registers listeners; any other process
        // just logs and returns.
        if (processName != null && TextUtils.equals(processName, context.getPackageName())) {
            IThingUserListenerPlugin thingUserListenerPlugin = PluginManager.service(IThingUserListenerPlugin.class);
            if (thingUserListenerPlugin != null) {
                thingUserListenerPlugin.registerLogoutListener(() -> {
                    L.d(TAG, "logout callback");
                    // On logout the channel is released and the mqtt field cleared, so the next
                    // getMqttChannel builds a new one.
                    release();
                });
                thingUserListenerPlugin.registerLoginSuccessListener(loginSuccessCallback);
            }
            registerMqttConnectCallback();
            if (devListener == null) {
                devListener = new IDevExtendListener() {
                    @Override
                    public void onAdded(String deviceId) {
                        // The device is added to MeshRegistry before any Yu check. The Yu-enabled
                        // test runs only inside queryProduct's success callback, so subscription
                        // waits for the product query to complete.
                        if (TextUtils.isEmpty(deviceId)) {
                            return;
                        }
                        LogUtils.logPair("onAdded: ", deviceId, TAG);
                        MeshRegistry.instance.addDevice(deviceId);
                        YuManager yuManager = YuManager.instance;
                        DeviceRespBean deviceRespBean = yuManager.getDeviceRespBean(deviceId);
                        if (deviceRespBean == null) {
                            LogUtils.logPair("onAdded: deviceRespBean is null for ", deviceId, TAG);
                            return;
                        }
                        ProductBean productBean = yuManager.getProductBean(deviceRespBean.getProductId(), deviceRespBean.getProductVer());
                        if (productBean == null) {
                            LogUtils.logPair("onAdded: productBean is null for ", deviceId, TAG);
                            return;
                        }
                        yuManager.queryProduct(productBean, new IResultCallback() {
                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                L.w(TAG, "onAdded: queryProduct error for " + deviceId + ", " + errorCode + ", " + errorMessage);
                            }

                            @Override
                            public void onSuccess() {
                                if (YuManager.instance.isDeviceYuEnabled(deviceId)) {
                                    LogUtils.logAppended(new StringBuilder("onAdded: device enabled for yu "), deviceId, TAG);
                                    // getMqttChannelOf is used rather than getMqttChannel, so
                                    // adding a device never creates a channel.
                                    IYuChannel mqtt = getMqttChannelOf(YuPlugin.this);
                                    if (mqtt != null) {
                                        mqtt.subscribe(deviceId);
                                    }
                                } else {
                                    LogUtils.logAppended(new StringBuilder("onAdded: device not enabled for yu "), deviceId, TAG);
                                }
                            }
                        });
                    }

                    @Override
                    public void onDpUpdate(String devId, String dpStr, @Nullable Map<String, Long> map, int from) {
                        // The checks run in this order: empty id, Yu not enabled, non-local
                        // source, no channel. Dps are reported only when BLE also shows the device
                        // as local online.
                        if (TextUtils.isEmpty(devId)) {
                            return;
                        }
                        YuManager yuManager = YuManager.instance;
                        if (!yuManager.isDeviceYuEnabled(devId)) {
                            return;
                        }
                        // Only from == 1 passes; the log calls every other value non-local. For
                        // example, from = 0 returns here.
                        if (from != 1) {
                            L.d(TAG, "from = " + from + ", not from local, do not report the dps.");
                            return;
                        }
                        if (getMqttChannelOf(YuPlugin.this) == null) {
                            L.d(TAG, "mqtt is null, do not report the dps.");
                            return;
                        }

                        if (yuManager.isDeviceYuEnabled(devId) && isDirectOnline(devId)) {
                            LogUtils.logParts("report dps over yu channel:", devId, " dps:", dpStr, TAG);
                            getMqttChannelOf(YuPlugin.this).reportDps(devId, dpStr, map);
                        }
                    }

                    @Override
                    public void onRemoved(String deviceId) {
                        if (TextUtils.isEmpty(deviceId)) {
                            return;
                        }
                        // The device is dropped from MeshRegistry whether or not Yu is enabled;
                        // only Yu-enabled devices are reported offline, with null dps.
                        MeshRegistry.instance.removeDevice(deviceId);
                        if (YuManager.instance.isDeviceYuEnabled(deviceId)) {
                            IYuChannel mqtt = getMqttChannelOf(YuPlugin.this);
                            if (mqtt != null) {
                                mqtt.onlineStatusChanged(deviceId, false, null);
                            }
                        }
                    }

                    @Override
                    public void onStatusChanged(String devId, boolean online, int supportLabs) {
                        if (TextUtils.isEmpty(devId)) {
                            return;
                        }
                        YuManager yuManager = YuManager.instance;
                        if (!yuManager.isDeviceYuEnabled(devId)) {
                            return;
                        }
                        LogUtils.logAppendedInt(new StringBuilder("onStatusChanged: ").append(devId).append(" ").append(online).append(" "), supportLabs, TAG);
                        // When supportLabs is 1, the online flag is trusted directly. For any
                        // other value, the flag is ignored and BLE local online state decides
                        // instead.
                        if (supportLabs == 1) {
                            IYuChannel mqtt = getMqttChannelOf(YuPlugin.this);
                            if (mqtt == null) return;
                            if (online) {
                                // The device is switched from Yu to local first, then reported
                                // online with getDps, which is null when the cache holds no dps.
                                mqtt.offlineYuAndAddLocalDevice(devId);
                                getMqttChannelOf(YuPlugin.this).onlineStatusChanged(devId, true, getDps(devId));
                            } else {
                                mqtt.onlineStatusChanged(devId, false, null);
                            }
                        } else {
                            IYuChannel mqtt = getMqttChannelOf(YuPlugin.this);
                            if (mqtt == null) {
                                return;
                            }
                            // A device that is not BLE local online is removed from the channel's
                            // local set.
                            if (!isDirectOnline(devId)) {
                                getMqttChannelOf(YuPlugin.this).removeLocal(devId);
                            } else {
                                // 直连在线但通道内尚未标记为本地在线时，切换为本地设备
                                if (!getMqttChannelOf(YuPlugin.this).isLocalOnline(devId)) {
                                    getMqttChannelOf(YuPlugin.this).offlineYuAndAddLocalDevice(devId);
                                    getMqttChannelOf(YuPlugin.this).onlineStatusChanged(devId, true, getDps(devId));
                                }
                            }
                        }
                    }
                };
            }
            //注册全局设备监听
            PluginManager.service(IThingDevicePlugin.class).getEventCenter().registerGlobalDevListener(devListener);
            //前后台及网络状态事件监听
            ThingSmartSdk.getEventBus().register(this);
            L.i(TAG, "init success");
        } else {
            L.i(TAG, "process not match " + processName + "," + context.getPackageName());
        }
    }


    /**
     * 注册MQTT状态监听
     */
    private void registerMqttConnectCallback() {
        // Does nothing when the MQTT plugin service is absent. It is called from init, after each
        // login, from initYuChannelForBusiness and from onMeshChanged, each time with the same
        // callback object.
        IThingMqttPlugin thingMqttPlugin = PluginManager.service(IThingMqttPlugin.class);
        if (thingMqttPlugin != null) {
            thingMqttPlugin.getMqttServerInstance().registerMqttCallback(mqttServerStatusCallback);
        }
    }

    @Override
    public void queryOtherNodes(String s, IYuNodeQueryListener yuNodeQueryListener) {
        L.i(TAG, "queryOtherNodes");
        // When getMqttChannel returns null, the listener is never called.
        IYuChannel mqtt = getMqttChannel();
        if (mqtt != null) {
            mqtt.queryOtherNodes(s, yuNodeQueryListener);
        }
    }

    /**
     * 后台资源回收
     */
    @Override
    public synchronized void release() {
        // Synchronized on this, like releaseMqttOnly, so the nested call reenters the same lock.
        L.i(TAG, "to stop ");
        releaseMqttOnly();
    }

    @Override
    public void globalEnable(boolean enable) {
        // Only sets YuManager's global flag; no channel is started or stopped here.
        YuManager.instance.setGlobalEnabled(enable);
    }

    @Override
    public void changeMesh() {
        // Only logs; no mesh or channel state changes.
        L.i(TAG, "changeMesh");
    }

    @Override
    public void setEnabledPid(String enabledPid) {
        CommonUtils.logPair("setEnabledPid: ", enabledPid, TAG);
        YuManager.instance.setEnabledPid(enabledPid);
    }

    @Override
    public void enableBusiness() {
        // Once set, this flag makes onMeshChanged return early.
        YuManager.instance.setBusinessEnabled(true);
    }

    @Override
    public void syncYuDevice(String deviceId) {
        L.i(TAG, "syncDevice: " + deviceId);
        // May create the channel. It subscribes the device only if it is not subscribed yet, then
        // syncs it.
        IYuChannel mqtt = getMqttChannel();
        if (mqtt != null) {
            if (!mqtt.isSubscribed(deviceId)) {
                mqtt.subscribe(deviceId);
            }
            mqtt.sync(deviceId);
        }
    }

    @Override
    public void syncYu() {
        L.i(TAG, "syncYu");
        IYuChannel mqtt = getMqttChannel();
        if (mqtt != null) {
            mqtt.subscribeAndSync();
        }
    }

    /**
     * 保存设备的Yu状态，成功后通过Yu通道发送该状态
     * @param devId 设备id
     * @param status 设备状态
     * @param resultCallback 操作结果回调
     */
    @Override
    public void saveYuDeviceState(String devId, int status, IResultCallback resultCallback) {
        LogUtils.logPair("saveYuDeviceState: ", devId, TAG);
        // Devices that fail the user-intent check are rejected locally with CAN_NOT_SAVE_STATE
        // before any request is sent.
        if (!YuManager.instance.isUserIntentDevice(devId)) {
            L.i(TAG, "saveYuDeviceState: not user intent device.");
            resultCallback.onError("CAN_NOT_SAVE_STATE", "this product can't set Yu state.");
            return;
        }
        DeviceStateRequest stateRequest = new DeviceStateRequest();
        // The state is saved on the server first; the channel's sendYuState runs only from the
        // success branch.
        stateRequest.saveState(devId, status, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse error, Boolean result, String id) {
                if (resultCallback != null) {
                    resultCallback.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse success, Boolean result, String id) {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                    IYuChannel mqtt = getMqttChannel();
                    if (mqtt != null) {
                        mqtt.sendYuState(devId, status);
                    }
                }
            }
        });
    }

    @Override
    public void initYuChannelForBusiness(SpaceInfo spaceInfo) {
        // A null spaceInfo or an empty device list sets no flags and registers nothing.
        if (spaceInfo == null || spaceInfo.getDevIds().isEmpty()) {
            L.i(TAG, "initChannel: no mesh or devIds");
            return;
        }
        // Enabling business mode before adding the mesh callback makes later onMeshChanged calls
        // return early, so only this path's callback starts mesh channels.
        enableBusiness();
        globalEnable(true);
        registerMqttConnectCallback();
        YuManager.instance.addMeshCallback(new YuManager.MeshCallback() {
            @Override
            public void onMeshSupported(@NonNull Set<String> supportDevIds) {
                // An empty supported set only logs, and no channel is initialised.
                if (supportDevIds.isEmpty()) {
                    L.i(TAG, "onMeshChanged: no support device");
                } else {
                    L.i(TAG, "onMeshChanged: support " + supportDevIds);
                    YuPlugin.initMeshChannel(YuPlugin.this, spaceInfo.getMeshBean(), supportDevIds);
                }
            }
        });
    }

    @Override
    public void onMeshChanged(SigMeshBean meshBean) {
        YuManager yuManager = YuManager.instance;
        // In business mode, mesh changes are ignored because initYuChannelForBusiness owns channel
        // setup.
        if (yuManager.isBusinessEnabled()) {
            L.i(TAG, "business flag is true, do not init channel.");
            return;
        }
        // A null meshBean does nothing; registration happens only for a non-null mesh.
        if (meshBean != null) {
            registerMqttConnectCallback();
            yuManager.addMeshCallback(new YuManager.MeshCallback() {
                @Override
                public void onMeshSupported(@NonNull Set<String> supportDevIds) {
                    if (supportDevIds.isEmpty()) {
                        L.i(TAG, "onMeshChanged: no support device");
                    } else {
                        L.i(TAG, "onMeshChanged: support " + supportDevIds);
                        YuPlugin.initMeshChannel(YuPlugin.this, meshBean, supportDevIds);
                    }
                }
            });
        }
    }

    private void initYuChannel(SigMeshBean meshBean, Set<String> supportDevIds) {
        // Nothing is registered when no Yu product is available, because getMqttChannel returns
        // null.
        IYuChannel mqtt = getMqttChannel();
        if (mqtt != null) {
            // The mesh and its device mapping are registered before the mesh id is added, so
            // registerMeshDevices receives only device ids.
            MeshRegistry.instance.registerMesh(meshBean.getMeshId(), meshBean);
            MeshRegistry.instance.registerMeshDevices(supportDevIds, meshBean.getMeshId());
            // Mutates the caller's set so one subscribe call covers the mesh and its devices. For
            // example, devices {a, b} with mesh m lead to subscribe(m, {a, b, m}).
            supportDevIds.add(meshBean.getMeshId());
            mqtt.subscribe(meshBean.getMeshId(), supportDevIds);
        }
    }

    /**
     * 返回Yu在线状态
     * @param devId 设备id
     * @return 在线状态
     */
    @Override
    public boolean isYuOnline(String devId) {
        // The field is copied into a local so the null check and the call use the same reference.
        // It never creates a channel and returns false while none exists.
        IYuChannel mqtt = this.mqtt;
        return mqtt != null && mqtt.isYuOnline(devId);
    }

    /**
     * 释放Yu通道
     */
    private synchronized void releaseMqttOnly() {
        L.i(TAG, "to release mqtt ");
        // Clearing the field lets the next getMqttChannel build a new MqttChannel.
        if (mqtt != null) {
            mqtt.release();
            mqtt = null;
        }
    }

    /**
     * <p>获取Yu通道，创建与返回都是此方法</p>
     * @return Yu通道
     */
    @Override
    public IYuChannel getMqttChannel() {
        // Returns null whenever YuManager reports no Yu product, even if a channel already exists.
        if (!YuManager.instance.isYuProductAvailable()) {
            L.i(TAG, "no yu product, do not start yu channel.");
            return null;
        }
        if (mqtt == null) {
            // The client id passed here is null if no IBaseUser service was found.
            mqtt = new MqttChannel(getClientId());
        }
        return mqtt;
    }

    /**
     * Forwards to the private initYuChannel with the given plugin's state.
     */
    public static void initMeshChannel(YuPlugin yuPlugin, SigMeshBean meshBean, Set<String> supportDevIds) {
        yuPlugin.initYuChannel(meshBean, supportDevIds);
    }

    /**
     * Direct online means BLE local online here; no other transport is checked.
     */
    public static boolean isDirectOnline(String devId) {
        return isBleOnline(devId);
    }

    public static boolean isBleOnline(String devId) {
        // Returns false when the BLE plugin service is absent.
        IThingBlePlugin thingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        return thingBlePlugin != null && thingBlePlugin.getThingBleManager().isBleLocalOnline(devId);
    }

    public static IYuChannel getMqttChannelOf(YuPlugin yuPlugin) {
        // Reads the field without creating it, so the result is null before the first
        // getMqttChannel or after release.
        return yuPlugin.mqtt;
    }


    /**
     * 网络状态变化时打印日志
     *
     * @param eventModel 网络状态通知
     */
    @Override
    public void onEvent(NetWorkStatusEventModel eventModel) {
        // Only logs, and only when logging is enabled; network changes do not touch the channel.
        if (L.getLogStatus()) {
            L.d(TAG, "OnNetChange: " + eventModel.isAvailable());
        }
    }

    /**
     * 当监听到页面切换前后台状态变化时调用，回到前台且距上次重置超过30秒时重新订阅并同步
     *
     * @param eventModel 前后台状态信息
     */
    @Override
    public void onEvent(ForeGroundStatusModel eventModel) {
        if (L.getLogStatus()) {
            L.d(TAG, "OnForeGroundChange: " + eventModel.isForeground());
        }
        // Background events do nothing. Foreground resyncs are throttled to one per 30 seconds:
        // with the last reset at 100000 ms, a foreground event at 120000 ms (20000 ms elapsed) is
        // skipped, while one at 135000 ms resyncs.
        if (eventModel.isForeground()) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastResetTimestamp < 30 * 1000L) {
                L.d(TAG, "last reset time lower than 10 seconds.");
                return;
            }
            // The timestamp is updated before the channel lookup, so the 30-second window starts
            // even when no channel can be created.
            lastResetTimestamp = now;
            IYuChannel mqtt = getMqttChannel();
            if (mqtt != null) {
                mqtt.subscribeAndSync();
            }
        }
    }

    @Override
    public boolean isReady() {
        // Reports ready unconditionally, regardless of whether init has run.
        return true;
    }
}
