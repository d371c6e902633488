/*
 * Exposes a device group to React Native. Callbacks return the group's device list and counts,
 * commands are published to the group, and changes are sent to JavaScript as events. initData
 * reads the group id and device id from the current Activity's intent extras and builds the
 * RNGroupPanelPresenter. The React methods rerun initData while the presenter is null, since the
 * constructor may run before any Activity exists. currentIds records which device ids JavaScript
 * was last given: getGroupDeviceList resets it, and each event-bus group change compares the cache
 * with it to emit onDevicesAdd and onDevicesRemove, which only flow after
 * subscribeGroupDataChange.
 */
package com.calverex.smart.rnplugin.trctstandardgroupmanager;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.panel.base.event.GroupDataChangeEventModel;
import com.calverex.smart.panel.base.presenter.RNGroupPanelPresenter;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.rnplugin.trctpanelmanager.view.IGroupDpCodeCountCallBack;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ReactModule(name = TRCTStandardGroupManager.TAG)
public class TRCTStandardGroupManager extends ReactContextBaseJavaModule implements ITRCTStandardGroupManagerSpec, LifecycleEventListener {

    public static final String TAG = "TRCTStandardGroupManager";
    public static final String EXTRA_DEVID = "devId";
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    private RNGroupPanelPresenter mPresenter;
    /**
     * Holds 0 until initData runs with an Activity, and -1 when the intent has no group id extra.
     */
    private long mGroupId;
    private String mDevId;
    /**
     * Read once in initData, so later cache changes do not refresh it.
     */
    private GroupBean mGroupBean;
    /**
     * Device ids JavaScript has been given, in cache order. getGroupDeviceList and
     * checkGroupDevicesUpdate replace its contents wholesale.
     */
    private List<String> currentIds = new ArrayList<>();

    public TRCTStandardGroupManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // initData returns at once if there is no Activity yet, leaving mPresenter null until a
        // React method retries it.
        initData();
    }

    /**
     * Compares the cached group device list with currentIds and emits only the add or remove
     * arrays that are not empty. For example, currentIds [a,b] against a cache of [b,c] emits [c]
     * as a full device map and [a] as a plain id, and currentIds becomes [b,c]. A null cache list
     * changes nothing, while an empty one removes every id.
     */
    private void checkGroupDevicesUpdate() {
        List<DeviceBean> deviceBeans = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(mGroupId);
        List<DeviceBean> addDeviceList = new ArrayList<>();
        List<String> removeDeviceList = new ArrayList<>();
        List<String> deviceIds = new ArrayList<>();
        if (deviceBeans != null) {
            if (deviceBeans.isEmpty()) {
                removeDeviceList.addAll(currentIds);
            } else {
                for (DeviceBean deviceBean : deviceBeans) {
                    if (!currentIds.contains(deviceBean.getDevId())) {
                        addDeviceList.add(deviceBean);
                    }
                    deviceIds.add(deviceBean.getDevId());
                }
                for (String id : currentIds) {
                    if (!deviceIds.contains(id)) {
                        removeDeviceList.add(id);
                    }
                }
            }
            // currentIds is updated even when neither event is sent.
            currentIds.clear();
            currentIds.addAll(deviceIds);
            if (!addDeviceList.isEmpty()) {
                onDevicesAdd(parseDeviceListToWritableArray(addDeviceList));
            }
            if (!removeDeviceList.isEmpty()) {
                WritableArray writableArray = Arguments.createArray();
                for (String s : removeDeviceList) {
                    writableArray.pushString(s);
                }
                onDevicesRemove(writableArray);
            }
        }
    }

    /**
     * Read from the current Activity's intent on every call. Returns null when there is no
     * Activity or no extra.
     */
    private String getDeviceID() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            return currentActivity.getIntent().getStringExtra(EXTRA_DEVID);
        }
        return null;
    }

    /**
     * Returns -1 when there is no Activity or no group id extra.
     */
    private long getGroupID() {
        if (getCurrentActivity() != null) {
            return getCurrentActivity().getIntent().getLongExtra(EXTRA_GROUP_ID, -1);
        }
        return -1;
    }

    /**
     * Returns an empty string when no mesh plugin service is registered. Otherwise, the mesh
     * instance works out the vendor id from the dp codes and category.
     */
    public static String getVenderIdFromDp(Set<String> dpCodes, String category) {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);

        return plugin == null ? "" : plugin.getMeshInstance().parseVenderIdFromDp(dpCodes, category);
    }

    /**
     * Without an Activity, every field is left unchanged, so mPresenter stays null and callers
     * that rely on it retry later.
     */
    private void initData() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        mGroupId = getGroupID();
        mDevId = getDeviceID();
        mGroupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(mGroupId);
        mPresenter = new RNGroupPanelPresenter(currentActivity, mGroupId, mDevId);
    }

    /**
     * Builds the per-device map that JavaScript receives. TRCTCommonUtil converts dps and schema
     * into nested map and array types.
     */
    private WritableMap parseDeviceInfoToWritableMap(DeviceBean deviceBean) {
        WritableMap deviceInfoMap = Arguments.createMap();
        deviceInfoMap.putString("devId", deviceBean.getDevId());
        deviceInfoMap.putString("name", deviceBean.getName());
        deviceInfoMap.putString("iconUrl", deviceBean.getIconUrl());
        deviceInfoMap.putMap("dps", TRCTCommonUtil.parseToWritableMap(deviceBean.getDps()));
        deviceInfoMap.putArray("schema", TRCTCommonUtil.schemaParseToWritableArray(deviceBean.getSchemaMap()));
        deviceInfoMap.putBoolean("isOnline", deviceBean.isOnline());
        deviceInfoMap.putDouble("activeTime", deviceBean.getTime());
        deviceInfoMap.putString("nodeId", deviceBean.getNodeId());
        return deviceInfoMap;
    }

    private WritableArray parseDeviceListToWritableArray(List<DeviceBean> deviceBeans) {
        WritableArray deviceArray = Arguments.createArray();
        for (DeviceBean deviceBean : deviceBeans) {
            deviceArray.pushMap(parseDeviceInfoToWritableMap(deviceBean));
        }
        return deviceArray;
    }

    @Override
    @ReactMethod
    public void getDeviceNumWithDpCode(String code, final Callback successcallback) {
        // With no Activity, the callback is never invoked, so the JavaScript side gets no answer.
        if (getCurrentActivity() == null) {
            return;
        }
        if (null == mPresenter) {
            initData();
        }
        mPresenter.getDeviceNumWithDpCode(code, new IGroupDpCodeCountCallBack() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                // Errors are reported as a count of 0, so JavaScript cannot tell a failure from a
                // group with no matching devices.
                successcallback.invoke(0);
            }

            @Override
            public void onSuccess(int result) {
                successcallback.invoke(result);
            }
        });
    }

    @Override
    public void groupDataChange(ReadableMap event) {
        // Emits the incoming event before comparing devices, so groupDataChange is sent ahead of
        // any onDevicesAdd or onDevicesRemove. The event is null when onEvent triggers this.
        if (getReactApplicationContext() != null){
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("groupDataChange", event);
            checkGroupDevicesUpdate();
        }
    }

    @Override
    @ReactMethod
    public void getGroupDeviceList(Callback successcallback) {
        if (getCurrentActivity() == null) {
            return;
        }
        if (null == mPresenter) {
            initData();
        }
        // currentIds is cleared even when the cache then turns out empty and the callback is not
        // invoked. In that case, the next data change reports every cached device as added.
        currentIds.clear();
        List<DeviceBean> deviceList = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(mGroupId);
        if (deviceList == null || deviceList.isEmpty()) {
            return;
        }
        WritableArray deviceArray = Arguments.createArray();
        for (DeviceBean deviceBean : deviceList) {
            deviceArray.pushMap(parseDeviceInfoToWritableMap(deviceBean));
            currentIds.add(deviceBean.getDevId());
        }
        successcallback.invoke(deviceArray);
    }

    @Override
    @ReactMethod
    public void getGroupDeviceNum(Callback successcallback) {
        if (getCurrentActivity() == null) {
            return;
        }
        if (null == mPresenter) {
            initData();
        }
        // The presenter's count is passed through unchanged.
        successcallback.invoke(mPresenter.getGroupDeviceNum());
    }

    @Override
    public void initialize() {
        super.initialize();
        // Registering here lets onHostDestroy unsubscribe from the event bus when the host is
        // destroyed.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onDevicesAdd(ReadableArray dpData) {
        if (getReactApplicationContext() != null){
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onDevicesAdd", dpData);
        }
    }

    @Override
    public void onDevicesRemove(ReadableArray event) {
        if (getReactApplicationContext() != null){
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onDevicesRemove", event);
        }
    }

    @Override
    public void onDpCodeChange(ReadableMap dpData) {
        if (getReactApplicationContext() != null){
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onDpCodeChange", dpData);

        }
    }

    @Override
    public void onHostDestroy() {
        unsubscribeGroupDataChange();
    }

    @Override
    public void dpDataChange(ReadableMap event) {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostResume() {
    }

    @Override
    @ReactMethod
    public void publishDpCodes(ReadableMap commands, final Callback successcallback, final Callback failedcallback) {
        if (getCurrentActivity() == null) {
            return;
        }
        try {
            ReadableMap command = commands.getMap("command");
            if (null == mPresenter) {
                initData();
            }
            // status counts callbacks so that only the first onError or onSuccess invokes a React
            // Native callback, since each of those callbacks may be invoked only once.
            final int[] status = {0};
            mPresenter.publishDpCodes(TRCTCommonUtil.parseToMap(command), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (status[0]++ == 0) {
                        LogUtils.logInfoQuad("Publish error：", code, "|", error, "<==>");
                        failedcallback.invoke(TRCTCommonUtil.toErrorResult(error));
                    }
                }

                @Override
                public void onSuccess() {
                    if (status[0]++ == 0) {
                        L.i("<==>", "Publish success");
                        successcallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                    }
                }
            });
        } catch (IllegalViewOperationException e) {
            // Any exception thrown while reading the command or publishing ends up as the same
            // error result, built from its message.
            failedcallback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        } catch (Exception e) {
            failedcallback.invoke(TRCTCommonUtil.toErrorResult(e.getMessage()));
        }
    }

    @Override
    @ReactMethod
    public void publishDpIds(ReadableMap commands, final Callback successcallback, final Callback failedcallback) {
        if (getCurrentActivity() == null) {
            return;
        }
        if (null == mPresenter) {
            initData();
        }
        // Returns without invoking either callback when the group bean is missing, the command map
        // is empty, or no mesh plugin exists.
        if (mGroupBean == null) {
            return;
        }
        ReadableMap command = commands.getMap("command");
        Map<String, Object> commandMap = TRCTCommonUtil.parseToMap(command);
        if (commandMap.isEmpty()) {
            return;
        }
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (plugin == null) {
            return;
        }

        // Multicasts to the group's local id on its mesh. The vendor id comes from the command's
        // dp keys, and the command is serialised with null values kept. Each result is passed
        // straight on to the matching callback.
        plugin.newSigMeshDeviceInstance(mGroupBean.getMeshId()).multicastDps(mGroupBean.getLocalId(),
                getVenderIdFromDp(commandMap.keySet(), mGroupBean.getCategory()),
                JSON.toJSONString(TRCTCommonUtil.parseToMap(command), SerializerFeature.WriteMapNullValue), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        LogUtils.logErrorConcat4("rn send onError :", code, "  ", error, TAG);
                        failedcallback.invoke(TRCTCommonUtil.toErrorResult(error));
                    }

                    @Override
                    public void onSuccess() {
                        L.d(TAG, "rn send onSuccess ");
                        successcallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                    }
                });
    }

    @Override
    @ReactMethod
    public void subscribeGroupDataChange() {
        // After registration, the event bus delivers GroupDataChangeEventModel posts to onEvent.
        ThingSmartSdk.getEventBus().register(this);
    }

    @Override
    @ReactMethod
    public void unsubscribeGroupDataChange() {
        ThingSmartSdk.getEventBus().unregister(this);
    }

    /**
     * Each group change is handled as groupDataChange(null), which emits a null payload and then
     * compares the device list again.
     */
    public void onEvent(GroupDataChangeEventModel event) {
        groupDataChange(null);
    }

    @Override
    public String getName() {
        return "TYRCTStandardGroupManager";
    }

}
