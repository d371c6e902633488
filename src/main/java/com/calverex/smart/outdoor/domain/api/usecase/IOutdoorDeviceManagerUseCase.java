/*
 * Contract for the outdoor-device layer: selecting and caching a current device and home, reading
 * and publishing data points by devId and dpCode, and storing per-device activation state for an
 * extension module. Results come back either as return values or through IThingResultCallback,
 * IThingCallback or Business.ResultListener callbacks. Current-device change listeners are added
 * and removed through a matching pair of methods.
 */
package com.calverex.smart.outdoor.domain.api.usecase;

import androidx.annotation.Nullable;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.outdoor.data.api.bean.DeviceExtModuleBean;
import com.calverex.smart.outdoor.data.api.bean.DeviceExtModuleProductAbilityBean;
import com.calverex.smart.outdoor.domain.api.bean.OutdoorDeviceBean;
import com.calverex.smart.outdoor.domain.api.callback.IThingCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

public interface IOutdoorDeviceManagerUseCase {
    /**
     * Pair each registration with removeCurrentDeviceChangeCallback using the same callback
     * instance.
     */
    void addCurrentDeviceChangeCallback(IThingCallback<OutdoorDeviceBean> callback);

    /**
     * useCache and refresh are boxed Booleans here, unlike the primitive flags in
     * getCurrentDeviceInfo, so null is a legal argument type. How null is treated depends on the
     * implementation.
     */
    void findDevInfo(String devId, String productId, Boolean useCache, Boolean refresh, IThingResultCallback<OutdoorDeviceBean> callback);

    @Nullable
    DeviceExtModuleProductAbilityBean getBleProductAbility();

    void getBlexConfigureDpInfo(String devId, Business.ResultListener<DeviceExtModuleBean> resultListener);

    OutdoorDeviceBean getCurrentCacheDevice();

    @Nullable
    <T> T getCurrentDPValue(String devId, String dpCode, Class<T> type);

    String getCurrentDeviceId();

    void getCurrentDeviceInfo(boolean useCache, boolean refresh, IThingResultCallback<OutdoorDeviceBean> callback);

    HomeBean getCurrentFamilyInfo();

    void getCurrentHomeDeviceBeanById(String devId, IThingResultCallback<DeviceBean> callback);

    String getDpCodeByDpId(String devId, String dpId);

    SchemaBean getDpSchemaBean(String devId, String dpCode);

    String getUserId();

    void initDeviceManager(Long homeId);

    boolean isBtUnlockSupport();

    boolean isManualActivate();

    boolean isOpenModuleActiveType();

    void onDestory();

    void publishDP(String devId, String dpCode, Object value, IThingDevice device, IResultCallback callback);

    /**
     * queryBlexExtModuleActivateDpInfo reads per devId what saveBlexExtModuleActivateDpInfo
     * writes.
     */
    String queryBlexExtModuleActivateDpInfo(String devId);

    /**
     * queryBlexExtModuleActivateStatus is the read side of saveBlexExtModuleActivateStatus for the
     * same devId.
     */
    boolean queryBlexExtModuleActivateStatus(String devId);

    long queryDPTime(String devId, String dpCode);

    Object queryDPType(String devId, String dpCode);

    boolean querySupportByDPCode(String devId, String dpCode);

    void removeCurrentDeviceChangeCallback(IThingCallback<OutdoorDeviceBean> callback);

    void requestCurrentFamilyInfo(IThingCallback<Long> callback);

    void saveBlexExtModuleActivateDpInfo(String devId, String dpInfo);

    void saveBlexExtModuleActivateStatus(String devId, boolean activated);

    void setBtUnlockSupport(boolean support);

    void setCurrentDevice(String devId, @Nullable IThingResultCallback<Boolean> callback);

    void setCurrentDevice(String devId, boolean isActivation, @Nullable IThingResultCallback<Boolean> callback);
}
