/*
 * Static helpers for the activator UI, with no state kept in the class. Each helper reads the
 * current space id on every call. Gateway lists are built from that space's device list, with
 * online devices placed before offline ones. The classification and lookup methods then take such
 * a list plus a device id. Other helpers classify scan results by Zigbee sub-device support, read
 * id lists for three device groups, and forward token and help-URL requests to core services.
 */
package com.calverex.smart.activator.ui.kit.data.dataFetch;

import android.text.TextUtils;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.calverex.smart.activator.ui.kit.inter.IUrlResponse;
import com.calverex.smart.activator.ui.kit.utils.ActiveGlobalConfigKt;
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.user.api.ICommonConfigCallback;
import com.calverex.smart.android.user.bean.CommonConfigBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public class DataFetchManager {

    /**
     * Answers with a Pair of the cable and Wi-Fi gateway beans. Only when both caches are null
     * does it request first-level category data. On success it ignores the returned list and reads
     * the two caches again, so either half of the pair can still be null.
     */
    public static void fetchGatewayConfigData(IResultResponse<Pair<CategoryLevelThirdBean,CategoryLevelThirdBean>> callback){
        final IThingActivatirCommonBiz bizNetworkRequest = ThingActivatorCoreKit.INSTANCE.getCommonBizOpt();
        if (bizNetworkRequest.getCacheCableGatewayData() == null && bizNetworkRequest.getCacheWifiGatewayData() == null) {
            bizNetworkRequest.getDeviceLevelFirstData(new IResultResponse<List<CategoryLevelOneBean>>() {
                @Override
                public void onSuccess(List<CategoryLevelOneBean> data) {
                    CategoryLevelThirdBean cableBean = bizNetworkRequest.getCacheCableGatewayData();
                    CategoryLevelThirdBean wifiBean = bizNetworkRequest.getCacheWifiGatewayData();
                    callback.onSuccess(new Pair<>(cableBean,wifiBean));

                }

                @Override
                public void onError(@NotNull String errorCode, @NotNull String errorMsg) {
                    callback.onError(errorCode,errorMsg);
                }
            });
        }
        else {
            // At least one cache is set here, so the callback runs at once on the caller's thread
            // without a request, possibly with one null half.
            callback.onSuccess(new Pair<>(bizNetworkRequest.getCacheCableGatewayData(),bizNetworkRequest.getCacheWifiGatewayData()));
        }
    }


    private static long getCurSpaceId(){
        return SDKOperateManager.INSTANCE.getSpaceId();
    }

    /**
     * A device counts as a gateway if it has Zigbee, subpieces or SIG Mesh config. Each group
     * keeps the device-list order; for example, [A offline, B online, C online] gives [B, C, A].
     */
    public static List<DeviceGatewayBean> getCurrentAllGatewayList(){
        long spaceId=getCurSpaceId();
        List<DeviceBean> deviceBeanList=SDKOperateManager.INSTANCE.getDeviceList(spaceId);
        List<DeviceGatewayBean> onlin=new ArrayList<DeviceGatewayBean>();//在线的排前面
        List<DeviceGatewayBean> offlin=new ArrayList<DeviceGatewayBean>();//离线的排后面
        for (DeviceBean device : deviceBeanList) {
            DeviceGatewayBean deviceGatewayBean;
            if (device.hasConfigZigbee()||device.hasConfigSubpieces()||device.hasConfigSigMesh()) {
                deviceGatewayBean = new DeviceGatewayBean();
                deviceGatewayBean.setDevId(device.getDevId());
                deviceGatewayBean.setUuId(device.getUuid());
                deviceGatewayBean.setOnline(device.isOnline());
                deviceGatewayBean.setDevName(device.getName());
                deviceGatewayBean.setProductBean(device.getProductBean());
                if (device.isOnline()) {
                    onlin.add(deviceGatewayBean);
                }else{
                    offlin.add(deviceGatewayBean);
                }
            }
        }
        if(offlin.size()>0) {
            onlin.addAll(offlin);
        }
        return onlin;
    }

    /**
     * Same build and online-first ordering as getCurrentAllGatewayList; only the filter differs,
     * delegated to isSupportMultGateway.
     */
    public static List<DeviceGatewayBean> getCurrentGatewayList(){
        long spaceId=getCurSpaceId();
        List<DeviceBean> deviceBeanList=SDKOperateManager.INSTANCE.getDeviceList(spaceId);
        List<DeviceGatewayBean> onlin=new ArrayList<DeviceGatewayBean>();//在线的排前面
        List<DeviceGatewayBean> offlin=new ArrayList<DeviceGatewayBean>();//离线的排后面
        for (DeviceBean device : deviceBeanList) {
            DeviceGatewayBean deviceGatewayBean;
            if (isSupportMultGateway(device)) {
                deviceGatewayBean = new DeviceGatewayBean();
                deviceGatewayBean.setDevId(device.getDevId());
                deviceGatewayBean.setUuId(device.getUuid());
                deviceGatewayBean.setOnline(device.isOnline());
                deviceGatewayBean.setDevName(device.getName());
                deviceGatewayBean.setProductBean(device.getProductBean());
                if (device.isOnline()) {
                    onlin.add(deviceGatewayBean);
                }else{
                    offlin.add(deviceGatewayBean);
                }
            }
        }
        if(!offlin.isEmpty()) {
            onlin.addAll(offlin);
        }
        return onlin;
    }

    /**
     * When the dynamic flag is on, only Zigbee config qualifies. Otherwise only devices whose
     * protocol attribute equals 2 qualify.
     */
    private static boolean isSupportMultGateway(DeviceBean deviceBean){
        if(DynmicConfigManager.INSTANCE.isAutoScanSupportMultGateway()){//判断动态配置参数
            return deviceBean.hasConfigZigbee();
        }
        return deviceBean.getProtocolAttribute()==2;

    }

    /**
     * @param deviceGatewayBeanList
     * @param bleDeviceId
     * @return  0没有网关 1有多个网关且未指定设备 2有多个网关且已指定设备 3唯一网关在线 4唯一网关不在线
     */
    public static int getGatewayState(List<DeviceGatewayBean> deviceGatewayBeanList,String bleDeviceId){
        // The result depends only on list size, the first entry's online state and whether
        // bleDeviceId is empty. With two or more gateways the id is not matched against the list.
        // So a list of two gateways with "" gives 1, and with any non-empty id gives 2.
        if(deviceGatewayBeanList==null||deviceGatewayBeanList.size()==0){
            return 0;
        }
        if(deviceGatewayBeanList.size()==1){
            if(deviceGatewayBeanList.get(0).isOnline()){
                return 3;
            }else{
                return 4;
            }
        }else{
            if(TextUtils.isEmpty(bleDeviceId)){
                return 1;   
            }else{
                return 2;
            }
        }

    }

    public static String getGateWayNameById(List<DeviceGatewayBean> deviceGatewayBeanList,String bleDeviceId){
        if(deviceGatewayBeanList==null||deviceGatewayBeanList.size()==0){
            // The default gateway string is returned in three cases: an empty list, no devId
            // match, or a matched gateway with an empty name.
            return ThingSmartSdk.getApplication().getString(R.string.smart_gateway);
        }
        for (DeviceGatewayBean deviceGatewayBean : deviceGatewayBeanList) {
            if(!TextUtils.isEmpty(bleDeviceId)&&bleDeviceId.equals(deviceGatewayBean.getDevId())){
                String name= deviceGatewayBean.getDevName();
                return TextUtils.isEmpty(name)?ThingSmartSdk.getApplication().getString(R.string.smart_gateway):name;
            }
        }
        return ThingSmartSdk.getApplication().getString(R.string.smart_gateway);
    }

    /**
     * Returns the first gateway whose devId equals bleDeviceId. It returns null for a null or
     * empty list, an empty id, or no match.
     */
    public static DeviceGatewayBean getGateWayById(List<DeviceGatewayBean> deviceGatewayBeanList,String bleDeviceId){
        if(deviceGatewayBeanList==null||deviceGatewayBeanList.size()==0){
            return null;
        }
        for (DeviceGatewayBean deviceGatewayBean : deviceGatewayBeanList) {
            if(!TextUtils.isEmpty(bleDeviceId)&&bleDeviceId.equals(deviceGatewayBean.getDevId())) {
                return deviceGatewayBean;
            }
        }
        return null;
    }

    /**
     * Returns true only when a gateway with this devId exists and is online; an offline match
     * counts as false.
     */
    public static boolean isActiveGateway(List<DeviceGatewayBean> deviceGatewayBeanList,String bleDeviceId){
        if(deviceGatewayBeanList==null||deviceGatewayBeanList.size()==0){
            return false;
        }
        if(!TextUtils.isEmpty(bleDeviceId)){
            for (DeviceGatewayBean deviceGatewayBean : deviceGatewayBeanList) {
                if(bleDeviceId.equals(deviceGatewayBean.getDevId())&&deviceGatewayBean.isOnline()) {
                    return true;
                }
            }
        }
       return false;
    }
    /**
     *1代表部分
     2代表全部
     0代表无
     */
    public static int getZigebeeState(List<ThingActivatorScanDeviceBean> scanList){
        // s counts ZIGBEE_SUB entries, not beans, and is then compared with the list size. For
        // three scanned beans, one entry gives 1 and three entries give 2. A null or empty list
        // gives 0.
        if(scanList!=null&&scanList.size()>0){
               int s=0;
                for (ThingActivatorScanDeviceBean thingActivatorScanDeviceBean : scanList) {
                    for (ThingDeviceActiveModeEnum thingDeviceActiveModeEnum : thingActivatorScanDeviceBean.getSupprotActivatorTypeList()) {
                        if (thingDeviceActiveModeEnum == ThingDeviceActiveModeEnum.ZIGBEE_SUB) {
                            s++;
                        }
                    }

                }
                if(s==scanList.size()){//有zigbee的能力
                    return 2;
                }else if(s>=1){
                    return 1;
                }else{
                    return 0;
                }
            }
        return 0;
    }

    /**
     * Calls getLigthDevices twice, so the id lookup for the current space runs twice. The same
     * holds for the two checks below.
     */
    public static boolean hasLigthDevices(){
        return getLigthDevices()!=null&&getLigthDevices().size()>0;
    }

    public static List<String> getLigthDevices(){
        return SDKOperateManager.INSTANCE.getLightningDeviceIds(getCurSpaceId());
    }
    /**
     * 网关
     */
    public static boolean hasGatewayRouterDevice(){
        // Returns true when the current space's gateway-router id list is non-null and non-empty.
        return getGatewayRouterDeviceIds()!=null&&getGatewayRouterDeviceIds().size()>0;
    }
    public static List<String> getGatewayRouterDeviceIds(){
        return SDKOperateManager.INSTANCE.getGatewayRouterDeviceIds(getCurSpaceId());
    }
    /**
     * Returns true when the current space's free-password device id list is non-null and
     * non-empty.
     */
    public static boolean hasFreePsDevice(){
        return getFreePsDeviceIds()!=null&&getFreePsDeviceIds().size()>0;
    }
    public static List<String> getFreePsDeviceIds(){
        return SDKOperateManager.INSTANCE.getFreePWDDeviceIds(getCurSpaceId());
    }

    /**
     * Keeps, in input order, only beans whose activator type list has no ZIGBEE_SUB. A null or
     * empty input gives a new empty list, never null.
     */
    public static List<ThingActivatorScanDeviceBean> getNoZigbeeBeans(List<ThingActivatorScanDeviceBean> scanList){
        List<ThingActivatorScanDeviceBean> tas=new ArrayList<ThingActivatorScanDeviceBean>();
        if(scanList!=null&&scanList.size()>0){
                for (ThingActivatorScanDeviceBean thingActivatorScanDeviceBean : scanList) {
                    boolean isAdd=true;
                    for (ThingDeviceActiveModeEnum thingDeviceActiveModeEnum : thingActivatorScanDeviceBean.getSupprotActivatorTypeList()) {
                        if (thingDeviceActiveModeEnum == ThingDeviceActiveModeEnum.ZIGBEE_SUB) {
                               isAdd=false;
                               break;
                        }
                    }
                    if(isAdd){
                        tas.add(thingActivatorScanDeviceBean);
                    }
                }



        }
        return tas;
    }

    /**
     * The request is scoped to the current space id, and its result goes straight to
     * resultResponse without being handled here.
     */
    public static void getToken(IResultResponse resultResponse){
        IThingActivatirCommonBiz iThingActivatirCommonBiz = ThingActivatorCoreKit.INSTANCE.getCommonBizOpt();
        iThingActivatirCommonBiz.getTokenByRelation(getCurSpaceId(),resultResponse);
    }

    public static void getWebHelpUrl(IUrlResponse iUrlResponse){
        ActiveGlobalConfigKt.getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onError(String s, String s1) {
                // Error codes pass through unchanged with a null URL.
                iUrlResponse.onResponse(s,s1,null);
            }

            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                // Only a non-empty method_url counts as success, answered with code "0". A null
                // bean or empty URL falls through to code "1" with a null URL.
                if(commonConfigBean!=null){
                  String url=commonConfigBean.getMethod_url();
                  if(!TextUtils.isEmpty(url)){
                      iUrlResponse.onResponse("0","success",url);
                      return;
                  }
                }
                iUrlResponse.onResponse("1","data null erroe",null);

            }
        });

    }

}
