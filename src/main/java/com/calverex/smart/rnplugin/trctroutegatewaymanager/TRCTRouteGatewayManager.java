/*
 * Connects JS to a gateway device over MQTT. JS calls build payloads and send them on the query
 * protocol to the device shown by the current panel activity. Replies on the callback protocol for
 * that same device come back through onMessageReceived as device events. The MQTT channel is
 * fetched from the device plugin on each host resume, or on demand before a send, and its retain
 * listener is removed on host destroy. startDeviceConfig opens the configuration route and
 * subscribes this module to the event bus, and device change events from the bus are passed on as
 * deviceConfigEvent.
 */
package com.calverex.smart.rnplugin.trctroutegatewaymanager;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amazon.identity.auth.device.authorization.a_2;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panel.base.event.RouteGatewayDevicesChangeEventModel;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.rnplugin.trctroutegatewaymanager.bean.RouteGatewayDeviceBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRCTRouteGatewayManager extends ReactContextBaseJavaModule implements ITRCTRouteGatewayManagerSpec, LifecycleEventListener, IThingMqttRetainChannelListener {

    /**
     * Every outgoing payload uses the query protocol; onMessageReceived accepts only the callback
     * protocol.
     */
    private static final int S_PRO_ROUTE_GATEWAY_QUERY = 0x40;//64
    private static final int S_PRO_ROUTE_GATEWAY_CALLBACK = 0x41;//65
    /**
     * Set by initMqtt and never cleared, so after onHostDestroy a send reuses this channel without
     * registering the listener again until the next resume.
     */
    private IThingMqttChannel mqttChannel;
    /**
     * Each distinct reqType passed to queryRouteDeviceList or repeaterDevList, added once in the
     * order it was first requested.
     */
    private List<String> reqTypeList = new ArrayList<>();

    public TRCTRouteGatewayManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void RoutePasswordEvent(ReadableMap data) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("RoutePasswordEvent", data);
        }
    }

    @Override
    public void deviceConfigEvent(ReadableMap data) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("deviceConfigEvent", data);
        }
    }

    @Override
    public void deviceListEvent(ReadableMap data) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("deviceListEvent", data);
        }
    }

    /**
     * Returns the device id of the current panel activity, or an empty string when no activity is
     * attached. onMessageReceived and sendDeviceMqttMessage both treat an empty id as a reason to
     * do nothing.
     */
    public String getDeviceID() {
        String devId = "";
        if (getCurrentActivity() != null) {
            devId = PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
        } else if (getCurrentActivity() == null) {
            devId = "";
        } else {
            devId = null;
        }
        return devId;
    }

    @Override
    public String getName() {
        return "TYRCTRouteGatewayManager";
    }

    @Override
    public void initialize() {
        super.initialize();
        // This registration is what lets onHostResume set up MQTT and onHostDestroy tear it down.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    private void initMqtt() {
        // Looks up the channel through the device plugin service; if the service is absent, the
        // field keeps its previous value. The retain listener is registered again on every call
        // that finds a channel, including each host resume.
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (null != iThingDevicePlugin) {
            mqttChannel = iThingDevicePlugin.getMqttChannelInstance();
        }
        if (null != mqttChannel) {
            mqttChannel.registerMqttRetainChannelListener(this);
        }
    }

    /**
     * Event bus callback, active only after startDeviceConfig has registered this module. It sends
     * deviceConfigEvent with a null payload, so JS receives only a signal with no data.
     */
    public void onEvent(RouteGatewayDevicesChangeEventModel model) {
        deviceConfigEvent(null);
    }

    @Override
    public void onHostDestroy() {
        // Removes both the event bus subscription made by startDeviceConfig and the MQTT retain
        // listener.
        ThingSmartSdk.getEventBus().unregister(this);
        if (mqttChannel != null) {
            mqttChannel.unRegisterMqttRetainChannelListener(this);
        }
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostResume() {
        initMqtt();
    }

    @Override
    public void onMessageReceived(MqttMessageBean mqttMessageBean) {
        // Accepts only callback-protocol messages whose dataId equals the current panel device id,
        // then branches on data.reqType. The two list types are merged with the home's device
        // cache and emitted as a data array; every other reqType forwards the whole message
        // payload as a WritableMap.
        String devId = getDeviceID();
        if (TextUtils.isEmpty(devId) || mqttMessageBean == null || mqttMessageBean.getProtocol() != S_PRO_ROUTE_GATEWAY_CALLBACK || !TextUtils.equals(devId, mqttMessageBean.getDataId())) {
            return;
        }
        JSONObject jsonObject = mqttMessageBean.getData();
        if (jsonObject == null) {
            return;
        }
        // reqType and the lists sit one level down, under the payload's data key.
        JSONObject data = jsonObject.getJSONObject("data");
        if (data == null) {
            return;
        }
        JSONArray dataArray = null;
        if (TextUtils.equals(data.getString("reqType"), "routerOnlineList")) {
            dataArray = data.getJSONArray("macList");
        } else if (TextUtils.equals(data.getString("reqType"), "repeaterDevList")) {
            dataArray = data.getJSONArray("devList");
        } else if (TextUtils.equals(data.getString("reqType"), "routerPwd") || TextUtils.equals(data.getString("reqType"), "routerPwdQry")) {
            // Password replies pass the outer payload, not just the inner data object.
            RoutePasswordEvent(TRCTCommonUtil.parseToWritableMap(jsonObject));
            return;
        } else {
            // Any other reqType goes to wifiRepeaterEvent unchanged. That includes a missing one,
            // because TextUtils.equals returns false for null against a literal.
            wifiRepeaterEvent(TRCTCommonUtil.parseToWritableMap(jsonObject));
            return;
        }
        // An empty or absent list produces no event at all.
        if (dataArray == null || dataArray.isEmpty()) {
            return;
        }
        List<RouteGatewayDeviceBean> deviceMacList = new ArrayList<>();
        IRelationService relationService = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        // gid stays -1 when the relation service is absent and is passed to the cache lookup as it
        // is.
        long gid = -1;
        if (relationService != null) {
            gid = relationService.getCurrentGid();
        }
        List<DeviceBean> deviceBeans = BusinessInjectManager.getInstance().getRelationCacheByGid().getDeviceListByGid(gid);
        Map<String, DeviceBean> deviceBeanMap = new HashMap<>();
        if (deviceBeans != null) {
            for (DeviceBean deviceBean : deviceBeans) {
                if (deviceBean != null) {
                    // Home devices are keyed by MAC with colons removed and letters lowercased, so
                    // AA:BB:CC:00:11:22 becomes aabbcc001122. Reported MACs are normalized the
                    // same way below so the two can match.
                    String mac = deviceBean.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        if (mac.contains(":")) {
                            mac = mac.replaceAll(":", "");
                        }
                        deviceBeanMap.put(mac.toLowerCase(), deviceBean);
                    }
                }
            }
        }
        for (int i = 0; i < dataArray.size(); i++) {
            RouteGatewayDeviceBean deviceBean = new RouteGatewayDeviceBean();
            String mac = dataArray.getJSONObject(i).getString("mac");
            String name = dataArray.getJSONObject(i).getString("name");
            String ipAddr = dataArray.getJSONObject(i).getString("ip_addr");
            int wifiType = dataArray.getJSONObject(i).getIntValue("wifiType");
            // Entries without a MAC are dropped. The rest get type 1; when the MAC matches a home
            // device, the entry switches to type 0 and takes that device's id, icon and name in
            // place of the reported name.
            if (!TextUtils.isEmpty(mac)) {
                if (mac.contains(":")) {
                    mac = mac.replaceAll(":", "");
                }
                mac = mac.toLowerCase();
                deviceBean.setMac(mac);
                deviceBean.setName(name);
                deviceBean.setIpAddr(ipAddr);
                deviceBean.setType("1");
                deviceBean.setWifiType(wifiType);
                if (deviceBeanMap.containsKey(mac)) {
                    deviceBean.setId(deviceBeanMap.get(mac).getDevId());
                    deviceBean.setIcon(deviceBeanMap.get(mac).getIconUrl());
                    deviceBean.setName(deviceBeanMap.get(mac).getName());
                    deviceBean.setType("0");
                }
                deviceMacList.add(deviceBean);
            }
        }
        if (deviceMacList.isEmpty()) {
            return;
        }
        WritableMap event = Arguments.createMap();
        JSONArray deviceMacArray;
        try {
            // The bean's ipAddr property is turned back into the ip_addr key the device reported.
            // This is done by text substitution over the whole JSON string, so every occurrence of
            // that text changes. If reparsing fails, the JSON without the rename is used.
            deviceMacArray = JSON.parseArray(JSON.toJSONString(deviceMacList).replaceAll("ipAddr", "ip_addr"));
        } catch (Exception e) {
            e.printStackTrace();
            deviceMacArray = JSON.parseArray(JSON.toJSONString(deviceMacList));
        }
        WritableArray writableArray = TRCTCommonUtil.parseToWritableArray(deviceMacArray);
        event.putArray("data", writableArray);
        // Only the two list reqTypes reach this point, and each picks its own event.
        if (TextUtils.equals(data.getString("reqType"), "routerOnlineList")) {
            deviceListEvent(event);
        } else if (TextUtils.equals(data.getString("reqType"), "repeaterDevList")) {
            wifiRepeaterEvent(event);
        }
    }

    private void queryMessage(String reqType) {
        // Sends a payload holding only reqType on the query protocol; the answer arrives later in
        // onMessageReceived.
        sendDeviceMqttMessage(CommonUtils.singleEntryMap("reqType", reqType), S_PRO_ROUTE_GATEWAY_QUERY);
    }

    @ReactMethod
    @Override
    public void queryOrChangeRoutePassword(ReadableMap params) {
        // The converted JS map is sent as the payload without changes, and any reply comes back
        // through onMessageReceived.
        sendDeviceMqttMessage(TRCTCommonUtil.parseToMap(params), S_PRO_ROUTE_GATEWAY_QUERY);
    }

    @ReactMethod
    @Override
    public void queryRouteDeviceList(String params) {
        // Records the reqType once, then queries.
        if (!reqTypeList.contains(params)) {
            reqTypeList.add(params);
        }
        queryMessage(params);
    }

    @ReactMethod
    @Override
    public void repeaterDevList(String params) {
        if (!reqTypeList.contains(params)) {
            reqTypeList.add(params);
        }
        queryMessage(params);
    }

    @ReactMethod
    @Override
    public void repeaterHotspot(ReadableMap params) {
        sendDeviceMqttMessage(TRCTCommonUtil.parseToMap(params), S_PRO_ROUTE_GATEWAY_QUERY);
    }

    @ReactMethod
    @Override
    public void repeaterSource(ReadableMap params) {
        sendDeviceMqttMessage(TRCTCommonUtil.parseToMap(params), S_PRO_ROUTE_GATEWAY_QUERY);
    }

    @ReactMethod
    @Override
    public void repeaterWifiList(String params) {
        // Queries without recording the reqType in reqTypeList.
        queryMessage(params);
    }

    private void sendDeviceMqttMessage(HashMap<String, Object> data, int protocol) {
        // Drops the message silently when there is no panel device id, no payload, or still no
        // channel after one initMqtt retry. The result callback ignores both outcomes, so JS gets
        // only later reply events and never a send error.
        String devId = getDeviceID();
        if (TextUtils.isEmpty(devId) || data == null) {
            return;
        }
        if (mqttChannel == null) {
            initMqtt();
        }
        if (mqttChannel == null) {
            return;
        }
        mqttChannel.sendDeviceMqttMessage(devId, data, protocol, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @ReactMethod
    @Override
    public void startDeviceConfig(String gwId) {
        // Does nothing without a current activity. Otherwise it opens the
        // config_lightning_search_config route with gwId as a string extra, then subscribes to the
        // event bus so onEvent can pass on device changes.
        if (getCurrentActivity() != null) {
            Bundle bundle = a_2.createStringBundle("gwId", gwId);
            UrlRouter.execute(UrlRouter.makeBuilder(getCurrentActivity(), "config_lightning_search_config").putExtras(bundle));
            ThingSmartSdk.getEventBus().register(this);
        }
    }

    @Override
    public void wifiRepeaterEvent(ReadableMap data) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("wifiRepeaterEvent", data);
        }
    }

}
