// Stand-in for the pairing kit's request to pair one device: the mode, the device (uuid, name), the
// home it joins, the listener told of the outcome, and extensions passed through.
package com.calverex.smart.activator.core.kit.builder;

import android.content.Context;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;

import java.util.List;
import java.util.Map;

public class ThingDeviceActiveBuilder {
    private Context context;
    private long relationId;
    private String uuid;
    private String deviceName;
    private ThingDeviceActiveModeEnum activeModel;
    private long timeOut;
    private Map<String, Object> extensions;
    private IThingDeviceActiveListener listener;
    /** The SDK's scan record of the device being paired over Bluetooth. */
    private com.calverex.smart.android.ble.api.ScanDeviceBean scanDeviceBean;

    public com.calverex.smart.android.ble.api.ScanDeviceBean getScanDeviceBean() { return scanDeviceBean; }
    public ThingDeviceActiveBuilder setScanDeviceBean(com.calverex.smart.android.ble.api.ScanDeviceBean scanDeviceBean) { this.scanDeviceBean = scanDeviceBean; return this; }
    private List<ThingActivatorScanDeviceBean> meshSearchBeans;

    public Context getContext() { return context; }
    public ThingDeviceActiveBuilder setContext(Context context) { this.context = context; return this; }

    /** The id of the home the device joins. */
    public long getRelationId() { return relationId; }
    public ThingDeviceActiveBuilder setRelationId(long relationId) { this.relationId = relationId; return this; }

    public String getUuid() { return uuid; }
    public ThingDeviceActiveBuilder setUuid(String uuid) { this.uuid = uuid; return this; }

    public String getDeviceName() { return deviceName; }
    public ThingDeviceActiveBuilder setDeviceName(String deviceName) { this.deviceName = deviceName; return this; }

    public ThingDeviceActiveModeEnum getActiveModel() { return activeModel; }
    public ThingDeviceActiveBuilder setActiveModel(ThingDeviceActiveModeEnum activeModel) { this.activeModel = activeModel; return this; }

    /** Seconds the pairing may take. */
    public long getTimeOut() { return timeOut; }
    public ThingDeviceActiveBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }

    public Map<String, Object> getExtensions() { return extensions; }
    public ThingDeviceActiveBuilder setExtensions(Map<String, Object> extensions) { this.extensions = extensions; return this; }

    public IThingDeviceActiveListener getListener() { return listener; }
    public ThingDeviceActiveBuilder setListener(IThingDeviceActiveListener listener) { this.listener = listener; return this; }

    public List<ThingActivatorScanDeviceBean> getMeshSearchBeans() { return meshSearchBeans; }
    public ThingDeviceActiveBuilder setMeshSearchBeans(List<ThingActivatorScanDeviceBean> meshSearchBeans) { this.meshSearchBeans = meshSearchBeans; return this; }

    private List<ThingActivatorScanDeviceBean> lightningSearchBeans;
    private List<ThingActivatorScanDeviceBean> subSearchBeans;
    private com.calverex.smart.sdk.bean.SigMeshBean sigmeshNetwork;
    private com.calverex.smart.sdk.bean.BlueMeshBean currentMeshBean;
    private String replacePid;

    /** The devices paired together by the router's broadcast (lightning) mode. */
    public List<ThingActivatorScanDeviceBean> getLightningSearchBeans() { return lightningSearchBeans; }
    public ThingDeviceActiveBuilder setLightningSearchBeans(List<ThingActivatorScanDeviceBean> beans) { this.lightningSearchBeans = beans; return this; }
    /** The gateway's sub-devices paired together. */
    public List<ThingActivatorScanDeviceBean> getSubSearchBeans() { return subSearchBeans; }
    public ThingDeviceActiveBuilder setSubSearchBeans(List<ThingActivatorScanDeviceBean> beans) { this.subSearchBeans = beans; return this; }
    /** The home's Bluetooth mesh network a mesh sub-device joins. */
    public com.calverex.smart.sdk.bean.SigMeshBean getSigmeshNetwork() { return sigmeshNetwork; }
    public ThingDeviceActiveBuilder setSigmeshNetwork(com.calverex.smart.sdk.bean.SigMeshBean network) { this.sigmeshNetwork = network; return this; }
    public com.calverex.smart.sdk.bean.BlueMeshBean getCurrentMeshBean() { return currentMeshBean; }
    public ThingDeviceActiveBuilder setCurrentMeshBean(com.calverex.smart.sdk.bean.BlueMeshBean mesh) { this.currentMeshBean = mesh; return this; }
    /** The product the device is bound to in place of its own. */
    public String getReplacePid() { return replacePid; }
    public ThingDeviceActiveBuilder setReplacePid(String replacePid) { this.replacePid = replacePid; return this; }

    @Override
    public String toString() {
        return "ThingDeviceActiveBuilder(activeModel=" + activeModel + ", uuid=" + uuid + ", relationId=" + relationId + ")";
    }

    private String ssid;
    private String password;
    private String token;

    public ThingDeviceActiveBuilder setSsid(String ssid) { this.ssid = ssid; return this; }

    public ThingDeviceActiveBuilder setPassword(String password) { this.password = password; return this; }

    public ThingDeviceActiveBuilder setToken(String token) { this.token = token; return this; }

    private String mac;
    private String gwId;
    private ThingActivatorScanDeviceBean activatorScanDeviceBean;
    private com.calverex.smart.android.hardware.bean.HgwBean hgwBean;
    private String securityConfig;
    private com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean apnInfoActiveBean;
    private com.calverex.smart.sdk.bean.ConnectResult connectResult;
    private com.calverex.sdk.matter.activator.SetupPayload matterPayload;
    private String installCode;
    private String subDevMac;
    private String pid;
    private com.calverex.smart.activator.core.kit.bean.StaticIPConfig staticIpConfig;

    public String getSsid() { return ssid; }
    public String getPassword() { return password; }
    public String getToken() { return token; }
    public String getMac() { return mac; }
    public ThingDeviceActiveBuilder setMac(String mac) { this.mac = mac; return this; }
    public String getGwId() { return gwId; }
    /** The ids of the devices to pair (password-free and router pairings). */
    private List<String> devList;
    public List<String> getDevList() { return devList; }
    public ThingDeviceActiveBuilder setDevList(List<String> devList) { this.devList = devList; return this; }
    public ThingDeviceActiveBuilder setGwId(String gwId) { this.gwId = gwId; return this; }
    public ThingActivatorScanDeviceBean getActivatorScanDeviceBean() { return activatorScanDeviceBean; }
    /** The found device being paired, under the name the pairing ways read it by. */
    public ThingActivatorScanDeviceBean getThingActivatorScanDeviceBean() { return activatorScanDeviceBean; }
    public ThingDeviceActiveBuilder setActivatorScanDeviceBean(ThingActivatorScanDeviceBean bean) { this.activatorScanDeviceBean = bean; return this; }
    public com.calverex.smart.android.hardware.bean.HgwBean getHgwBean() { return hgwBean; }
    public ThingDeviceActiveBuilder setHgwBean(com.calverex.smart.android.hardware.bean.HgwBean hgwBean) { this.hgwBean = hgwBean; return this; }
    public String getSecurityConfig() { return securityConfig; }
    public ThingDeviceActiveBuilder setSecurityConfig(String securityConfig) { this.securityConfig = securityConfig; return this; }
    public com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean getApnInfoActiveBean() { return apnInfoActiveBean; }
    public ThingDeviceActiveBuilder setApnInfoActiveBean(com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean bean) { this.apnInfoActiveBean = bean; return this; }
    public com.calverex.smart.sdk.bean.ConnectResult getConnectResult() { return connectResult; }
    public ThingDeviceActiveBuilder setConnectResult(com.calverex.smart.sdk.bean.ConnectResult connectResult) { this.connectResult = connectResult; return this; }
    public com.calverex.sdk.matter.activator.SetupPayload getMatterPayload() { return matterPayload; }
    public ThingDeviceActiveBuilder setMatterPayload(com.calverex.sdk.matter.activator.SetupPayload payload) { this.matterPayload = payload; return this; }
    public String getInstallCode() { return installCode; }
    public ThingDeviceActiveBuilder setInstallCode(String installCode) { this.installCode = installCode; return this; }
    public String getSubDevMac() { return subDevMac; }
    public ThingDeviceActiveBuilder setSubDevMac(String subDevMac) { this.subDevMac = subDevMac; return this; }
    public String getPid() { return pid; }
    public ThingDeviceActiveBuilder setPid(String pid) { this.pid = pid; return this; }
    public com.calverex.smart.activator.core.kit.bean.StaticIPConfig getStaticIpConfig() { return staticIpConfig; }
    public ThingDeviceActiveBuilder setStaticIpConfig(com.calverex.smart.activator.core.kit.bean.StaticIPConfig config) { this.staticIpConfig = config; return this; }

    private String groupType;
    private String devId;

    /** The kind of group the device joins ("homeGroup"). */
    public ThingDeviceActiveBuilder setGroupType(String groupType) { this.groupType = groupType; return this; }
    public String getGroupType() { return groupType; }

    /** The device id to activate, where it is known ahead of the uuid. */
    public ThingDeviceActiveBuilder setDevId(String devId) { this.devId = devId; return this; }
    public String getDevId() { return devId; }
}
