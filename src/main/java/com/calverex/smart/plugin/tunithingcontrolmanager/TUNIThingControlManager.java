/*
 * Serves a container's thing-model requests for devices. It reports whether a device supports the
 * thing model, converts a device's thing model into response beans, publishes property, action and
 * event messages, subscribes to and unsubscribes from incoming messages, and refreshes a model by
 * product id. Device metadata comes from the device plugin's cached device list through
 * getDeviceBean. Operations that need a live device use getThingDevice, which keeps one
 * IThingDevice for each device id in thingDeviceCache until onContainerDestroy destroys them.
 * Every request reports through callback on success or failedTuniCallback on error, and lookup
 * failures arrive as UnicodeException carrying a TUNIPluginError. Subscribed messages travel
 * through onReceivedThingModelMessage onto the TUNIEventBus.
 */
package com.calverex.smart.plugin.tunithingcontrolmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.device.enums.ThingSmartThingMessageType;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.DeviceIsSupportThingModelParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.DeviceIsSupportThingModelResponse;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.GetDeviceThingModelInfoParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.GetDeviceThingModelInfoResponse;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.OnReceivedThingModelMessageBody;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.PublishThingModelMessageParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.ServiceModel;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.SubscribeReceivedThingModelMessageParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.ThingAction;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.ThingEvent;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.ThingProperty;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.UnSubscribeReceivedThingModelMessageParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.UpdateThingModelInfoParams;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingLinkDeviceListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ThingSmartThingAction;
import com.calverex.smart.sdk.bean.ThingSmartThingEvent;
import com.calverex.smart.sdk.bean.ThingSmartThingModel;
import com.calverex.smart.sdk.bean.ThingSmartThingProperty;
import com.calverex.smart.sdk.bean.ThingSmartThingServiceModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ThingRequireApi(types = IThingDevicePlugin.class)
public class TUNIThingControlManager extends ThingBaseUniPlugin implements ITUNIThingControlManagerSpec {

    /**
     * One IThingDevice per device id. Entries are added only by getThingDevice with readOnly
     * false, and are destroyed and dropped in onContainerDestroy.
     */
    private Map<String, IThingDevice> thingDeviceCache = new ConcurrentHashMap<>();
    private static final String TAG = "TUNIThingControlManager";

    public TUNIThingControlManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * Copies the SDK model field by field into plugin beans and keeps the order of services,
     * actions, properties and events. A null model gives a response with every field unset. A null
     * list leaves its field unset rather than empty. Example: a model with one service that has
     * two actions and null properties yields services of size 1, whose actions has size 2 and
     * whose properties stays null.
     */
    private GetDeviceThingModelInfoResponse createThingModelResponseFrom(ThingSmartThingModel model) {
        GetDeviceThingModelInfoResponse result = new GetDeviceThingModelInfoResponse();
        if (model != null) {
            result.modelId = model.getModelId();
            result.productId = model.getProductId();
            result.productVersion = model.getProductVersion();
            result.extensions = model.getExtensions();
            List<ThingSmartThingServiceModel> services = model.getServices();
            if (services != null) {
                ArrayList<ServiceModel> serviceModels = new ArrayList<>(services.size());
                for (ThingSmartThingServiceModel serviceModel : services) {
                    ServiceModel tempService = new ServiceModel();
                    List<ThingSmartThingAction> actions = serviceModel.getActions();
                    if (actions != null) {
                        ArrayList<ThingAction> tempThingActionList = new ArrayList<>(actions.size());
                        for (ThingSmartThingAction action : actions) {
                            ThingAction tempAction = new ThingAction();
                            tempAction.abilityId = action.getAbilityId();
                            tempAction.code = action.getCode();
                            tempAction.inputParams = action.getInputParams();
                            tempAction.outputParams = action.getOutputParams();
                            tempThingActionList.add(tempAction);
                        }
                        tempService.actions = tempThingActionList;
                    }

                    List<ThingSmartThingProperty> properties = serviceModel.getProperties();
                    if (properties != null) {
                        ArrayList<ThingProperty> tempPropertyList = new ArrayList<>(properties.size());
                        for (ThingSmartThingProperty property : properties) {
                            ThingProperty tempAction = new ThingProperty();
                            tempAction.abilityId = property.getAbilityId();
                            tempAction.code = property.getCode();
                            tempAction.accessMode = property.getAccessMode();
                            tempAction.defaultValue = property.getDefaultValue();
                            tempAction.typeSpec = property.getTypeSpec();
                            tempPropertyList.add(tempAction);
                        }
                        tempService.properties = tempPropertyList;
                    }

                    List<ThingSmartThingEvent> events = serviceModel.getEvents();
                    if (events != null) {
                        ArrayList<ThingEvent> tempEventList = new ArrayList<>(events.size());
                        for (ThingSmartThingEvent event : events) {
                            ThingEvent tempEvent = new ThingEvent();
                            tempEvent.abilityId = event.getAbilityId();
                            tempEvent.code = event.getCode();
                            tempEvent.outputParams = event.getOutputParams();
                            tempEventList.add(tempEvent);
                        }
                        tempService.events = tempEventList;
                    }
                    serviceModels.add(tempService);
                }
                result.services = serviceModels;
            }
        }
        return result;
    }

    @NonNull
    private DeviceBean getDeviceBean(String devId) throws UnicodeException {
        if (TextUtils.isEmpty(devId)) {
            throw new UnicodeException(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
        DeviceBean bean = getThingDevicePlugin().getDevListCacheManager().getDev(devId);
        if (bean == null) {
            throw new UnicodeException(TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
        }
        return bean;
    }

    /**
     * 获取 IThingDevice 实例对象
     */
    private synchronized IThingDevice getThingDevice(String devId) throws UnicodeException {
        return this.getThingDevice(devId, false);
    }

    @NonNull
    private IThingDevicePlugin getThingDevicePlugin() throws UnicodeException {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (null == devicePlugin) {
            throw new UnicodeException(TUNIPluginError.DEVICEKIT_SERVICE_NULL);
        }
        return devicePlugin;
    }


    @Override
    @WorkerThread
    public void deviceIsSupportThingModel(@NonNull DeviceIsSupportThingModelParams params, ITUNIChannelCallback<ThingPluginResult<DeviceIsSupportThingModelResponse>> callback, ITUNIChannelCallback<ThingPluginResult> failedTuniCallback) {
        DeviceBean dev = null;
        try {
            dev = getDeviceBean(params.devId);
        } catch (UnicodeException e) {
            TUNIResultUtil.error(failedTuniCallback, e.error);
            return;
        }
        DeviceIsSupportThingModelResponse result = new DeviceIsSupportThingModelResponse();
        result.isSupport = dev.getDataModel() == 2;
        TUNIResultUtil.success(callback, result);
    }

    @Override
    @WorkerThread
    public void getDeviceThingModelInfo(@NonNull GetDeviceThingModelInfoParams params, ITUNIChannelCallback<ThingPluginResult<GetDeviceThingModelInfoResponse>> callback, ITUNIChannelCallback<ThingPluginResult> failedTuniCallback) {
        DeviceBean dev = null;
        try {
            dev = getDeviceBean(params.devId);
        } catch (UnicodeException e) {
            TUNIResultUtil.error(failedTuniCallback, e.error);
            return;
        }
        GetDeviceThingModelInfoResponse result = createThingModelResponseFrom(dev.getThingModel());
        TUNIResultUtil.success(callback, result);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        Collection<IThingDevice> deviceCollection = thingDeviceCache.values();
        for (IThingDevice thingDevice : deviceCollection) {
            if (thingDevice != null) {
                thingDevice.onDestroy();
            }
        }
        thingDeviceCache.clear();
    }

    @Override
    @WorkerThread
    public void onReceivedThingModelMessage(OnReceivedThingModelMessageBody onReceivedThingModelMessageBody) {
        if (this.getUniContext() != null) {
            TUNIEventBus.sendEvent(this.getUniContext(), "TUNIThingControlManager.onReceivedThingModelMessage", onReceivedThingModelMessageBody);
        }
    }

    @Override
    @WorkerThread
    public void publishThingModelMessage(@NonNull PublishThingModelMessageParams params, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> failedTuniCallback) {
        IThingDevice thingDevice = null;
        try {
            thingDevice = getThingDevice(params.devId);
        } catch (UnicodeException e) {
            TUNIResultUtil.error(failedTuniCallback, e.error);
            return;
        }
        final ThingSmartThingMessageType messageType;
        if (params.type == MESSAGE_TYPE_PROPERTY) {
            messageType = ThingSmartThingMessageType.PROPERTY;
        } else if (params.type == MESSAGE_TYPE_ACTION) {
            messageType = ThingSmartThingMessageType.ACTION;
        } else if (params.type == MESSAGE_TYPE_EVENT) {
            messageType = ThingSmartThingMessageType.EVENT;
        } else {
            TUNIResultUtil.error(failedTuniCallback, TUNIPluginError.INCORRECT_PARAM, "type param is not valid");
            return;
        }
        thingDevice.publishThingMessageWithType(messageType, params.payload, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The SDK's own code and message are passed on together with the plugin error.
                TUNIResultUtil.error(failedTuniCallback, TUNIPluginError.DEVICEKIT_PUBLISH_THING_MODEL_MESSAGE_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(callback);
            }
        });
    }

    @Override
    public void subscribeReceivedThingModelMessage(@NonNull SubscribeReceivedThingModelMessageParams params, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> failedTuniCallback) {
        IThingDevice thingDevice = null;
        try {
            thingDevice = getThingDevice(params.devId);
        } catch (UnicodeException e) {
            TUNIResultUtil.error(failedTuniCallback, e.error);
            return;
        }
        thingDevice.registerThingLinkMessageListener(new IThingLinkDeviceListener() {
            @Override
            public void onReceiveThingMessage(ThingSmartThingMessageType messageType, Map<String, Object> dps) {
                OnReceivedThingModelMessageBody body = new OnReceivedThingModelMessageBody();
                body.type = messageType.ordinal();
                body.payload = dps;
                TUNIThingControlManager.this.onReceivedThingModelMessage(body);
            }
        });
        TUNIResultUtil.success(callback);
    }

    @Override
    public void unSubscribeReceivedThingModelMessage(@NonNull UnSubscribeReceivedThingModelMessageParams params, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> failedTuniCallback) {
        IThingDevice thingDevice = null;
        try {
            thingDevice = getThingDevice(params.devId, true);
        } catch (UnicodeException e) {
            TUNIResultUtil.error(failedTuniCallback, e.error);
            return;
        }
        if (thingDevice != null) {
            thingDevice.unRegisterThingLinkMessageListener();
        }
        TUNIResultUtil.success(callback);
    }

    @Override
    @WorkerThread
    public void updateDeviceThingModelInfo(@NonNull UpdateThingModelInfoParams params, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> failedTuniCallback) {
        if (TextUtils.isEmpty(params.pid)) {
            TUNIResultUtil.error(failedTuniCallback, TUNIPluginError.DEVICEKIT_PRODUCT_ID_INVALID);
            return;
        }
        IThingDevicePlugin thingDevicePlugin = null;
        try {
            thingDevicePlugin = getThingDevicePlugin();
        } catch (UnicodeException e) {
            TUNIResultUtil.error(failedTuniCallback, e.error);
            return;
        }
        thingDevicePlugin.getThingSmartDeviceInstance().getThingModelWithProductId(params.pid, params.productVersion, new IThingDataCallback<ThingSmartThingModel>() {
            @Override
            public void onSuccess(ThingSmartThingModel thingSmartThingModel) {
                TUNIResultUtil.success(callback);
            }

            @Override
            public void onError(String errCode, String error) {
                TUNIResultUtil.error(failedTuniCallback, TUNIPluginError.DEVICEKIT_UPDATE_THING_MODEL_INFO_ERROR, errCode, error);
            }
        });
    }

    /**
     * @param readOnly true 只从缓存中读取，不存在则返回 null，不要构造新的对象
     */
    private synchronized IThingDevice getThingDevice(String devId, boolean readOnly) throws UnicodeException {
        if (TextUtils.isEmpty(devId)) {
            throw new UnicodeException(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
        IThingDevice thingDevice = null;
        if (thingDeviceCache.containsKey(devId)) {
            thingDevice = thingDeviceCache.get(devId);
        }
        if (readOnly) {
            return thingDevice;
        }
        if (thingDevice == null) {
            thingDevice = getThingDevicePlugin().newDeviceInstance(devId);
            thingDeviceCache.put(devId, thingDevice);
        }
        return thingDevice;
    }

    /**
     * Accepted values of params.type in publishThingModelMessage.
     */
    private final static int MESSAGE_TYPE_PROPERTY = 0;
    private final static int MESSAGE_TYPE_ACTION = 1;
    private final static int MESSAGE_TYPE_EVENT = 2;

    private final static int ACCESS_TYPE_THING_LINK = 2;
}
