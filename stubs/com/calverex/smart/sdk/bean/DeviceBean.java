// Stand-in for the maker's SDK device bean: a device the app has paired.
package com.calverex.smart.sdk.bean;

public class DeviceBean {
    private String devId;
    private String name;
    private boolean online;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }

    private String iconUrl;
    private long time;

    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }

    public String productId;
    private String productVer;
    private String category;
    private String schemaExt;
    private java.util.Map<String, com.calverex.smart.android.device.bean.SchemaBean> schemaMap;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductVer() { return productVer; }
    public void setProductVer(String productVer) { this.productVer = productVer; }

    private int accessType;
    /** How the device joins the cloud, as set when it was paired (2: through a 515 mesh). */
    public int getAccessType() { return accessType; }
    public void setAccessType(int accessType) { this.accessType = accessType; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getSchemaExt() { return schemaExt; }
    public void setSchemaExt(String schemaExt) { this.schemaExt = schemaExt; }
    /** The device's data points by their id. */
    public java.util.Map<String, com.calverex.smart.android.device.bean.SchemaBean> getSchemaMap() { return schemaMap; }
    public void setSchemaMap(java.util.Map<String, com.calverex.smart.android.device.bean.SchemaBean> schemaMap) { this.schemaMap = schemaMap; }

    private java.util.Map<String, Object> dps;

    /** The device's data point values by their id, as last reported. */
    public java.util.Map<String, Object> getDps() { return dps; }
    public void setDps(java.util.Map<String, Object> dps) { this.dps = dps; }

    public Boolean isShare = false;

    /** Whether another account shared this device with the user. */
    public Boolean getIsShare() { return isShare; }
    public void setIsShare(Boolean isShare) { this.isShare = isShare; }

    private boolean zigBeeSubDev;
    private String meshId;

    /** Whether the device is a Zigbee sub-device behind a gateway. */
    public boolean isZigBeeSubDev() { return zigBeeSubDev; }
    public void setZigBeeSubDev(boolean zigBeeSubDev) { this.zigBeeSubDev = zigBeeSubDev; }
    /** The mesh (gateway network) the device belongs to. */
    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }

    private String communicationId;
    /** The id the device is reached under: its gateway's or mesh's, or its own. */
    public String getCommunicationId() { return communicationId; }
    public void setCommunicationId(String communicationId) { this.communicationId = communicationId; }

    private ProductBean productBean;
    /** The product the device is an instance of. */
    public ProductBean getProductBean() { return productBean; }
    public void setProductBean(ProductBean productBean) { this.productBean = productBean; }

    private String parentDevId;
    /** The gateway a sub-device hangs off, or null. */
    public String getParentDevId() { return parentDevId; }
    public void setParentDevId(String parentDevId) { this.parentDevId = parentDevId; }

    private int homeDisplayOrder;
    /** The device's place in the home's device list. */
    public int getHomeDisplayOrder() { return homeDisplayOrder; }
    public void setHomeDisplayOrder(int homeDisplayOrder) { this.homeDisplayOrder = homeDisplayOrder; }

    /** How the device talks: as set when it was paired. */
    private boolean bluetooth, bleMesh, blueMesh, sigMesh, singleBle, beacon, blueMeshWifi, wifiDevice;
    private boolean cloudOnline, configSigMesh, configSubpieces, configBeacon, threadGwDev;
    private com.calverex.smart.android.hardware.bean.HgwBean hgwBean;
    public boolean isBluetooth() { return bluetooth; }
    public void setBluetooth(boolean bluetooth) { this.bluetooth = bluetooth; }
    public boolean isBleMesh() { return bleMesh; }
    private boolean bleMeshWifi;
    public boolean isBleMeshWifi() { return bleMeshWifi; }
    public void setBleMeshWifi(boolean bleMeshWifi) { this.bleMeshWifi = bleMeshWifi; }
    /** The gateway's advanced-capability version, e.g. "1.0.2". */
    private String cadv;
    public String getCadv() { return cadv; }
    public void setCadv(String cadv) { this.cadv = cadv; }
    public void setBleMesh(boolean bleMesh) { this.bleMesh = bleMesh; }
    public boolean isBlueMesh() { return blueMesh; }
    public void setBlueMesh(boolean blueMesh) { this.blueMesh = blueMesh; }
    public boolean isSigMesh() { return sigMesh; }
    public void setSigMesh(boolean sigMesh) { this.sigMesh = sigMesh; }
    public boolean isSingleBle() { return singleBle; }
    public void setSingleBle(boolean singleBle) { this.singleBle = singleBle; }
    public boolean isBeacon() { return beacon; }
    public void setBeacon(boolean beacon) { this.beacon = beacon; }
    public boolean isBlueMeshWifi() { return blueMeshWifi; }
    public void setBlueMeshWifi(boolean blueMeshWifi) { this.blueMeshWifi = blueMeshWifi; }
    /** Gateways (Wi-Fi devices) of a kind of sub-device network: SIG mesh, 433 MHz, Zigbee, infrared. */
    private boolean sigMeshWifi, is433Wifi, zigBeeWifi, infraredWifi;
    public boolean isSigMeshWifi() { return sigMeshWifi; }
    public void setSigMeshWifi(boolean sigMeshWifi) { this.sigMeshWifi = sigMeshWifi; }
    public boolean is433Wifi() { return is433Wifi; }
    public void set433Wifi(boolean is433Wifi) { this.is433Wifi = is433Wifi; }
    public boolean isZigBeeWifi() { return zigBeeWifi; }
    public void setZigBeeWifi(boolean zigBeeWifi) { this.zigBeeWifi = zigBeeWifi; }
    public boolean isInfraredWifi() { return infraredWifi; }
    public void setInfraredWifi(boolean infraredWifi) { this.infraredWifi = infraredWifi; }
    public boolean isWifiDevice() { return wifiDevice; }
    public void setWifiDevice(boolean wifiDevice) { this.wifiDevice = wifiDevice; }
    /** Whether the phone reaches the device over a local link (its hotspot or the LAN). */
    private boolean localOnline;
    public boolean isLocalOnline() { return localOnline; }
    public void setLocalOnline(boolean localOnline) { this.localOnline = localOnline; }
    /** Whether the cloud reports the device online (as against a local link). */
    public boolean isCloudOnline() { return cloudOnline; }
    public void setCloudOnline(boolean cloudOnline) { this.cloudOnline = cloudOnline; }
    public boolean hasConfigSigMesh() { return configSigMesh; }
    public void setConfigSigMesh(boolean configSigMesh) { this.configSigMesh = configSigMesh; }
    /** Whether the device, a gateway, takes Bluetooth beacon sub-devices. */
    public boolean hasConfigBeacon() { return configBeacon; }
    /** Whether the device is a Thread border gateway (none is paired through the stand-in). */
    public boolean isThreadGwDev() { return threadGwDev; }
    private boolean threadSubDev;
    /** Whether the device is a Thread sub-device, joined through a Thread border gateway. */
    public boolean isThreadSubDev() { return threadSubDev; }
    public void setThreadSubDev(boolean threadSubDev) { this.threadSubDev = threadSubDev; }
    /** The gateway's local-network record, once found on the LAN; null otherwise. */
    public com.calverex.smart.android.hardware.bean.HgwBean getHgwBean() { return hgwBean; }
    public boolean hasConfigSubpieces() { return configSubpieces; }
    public void setConfigSubpieces(boolean configSubpieces) { this.configSubpieces = configSubpieces; }

    private java.util.Map<String, Object> meta;

    /** The device's extra attributes as the cloud gives them, by name. */
    public java.util.Map<String, Object> getMeta() { return meta; }
    public void setMeta(java.util.Map<String, Object> meta) { this.meta = meta; }

    public long i18nTime;
    private boolean virtual;
    private boolean virtualExperience;

    /** When the panel strings of the device were last updated. */
    public long getI18nTime() { return i18nTime; }
    public boolean isVirtual() { return virtual; }

    private String ownerId;
    public String getOwnerId() { return ownerId; }
    public void setOwnerId(String ownerId) { this.ownerId = ownerId; }

    private boolean tripartiteMatter;
    public boolean isTripartiteMatter() { return tripartiteMatter; }
    /** A Matter device of this maker's own, not one brought in from another vendor. */
    public boolean isThingMatter() { return matter && !tripartiteMatter; }

    private com.calverex.smart.home.sdk.bean.DeviceBizPropBean deviceBizPropBean;
    public com.calverex.smart.home.sdk.bean.DeviceBizPropBean getDeviceBizPropBean() { return deviceBizPropBean; }
    public boolean isVirtualExperience() { return virtualExperience; }

    private ProductStandardConfig productStandardConfig;

    /** The product's standard functions, where the cloud gave them (else null). */
    public ProductStandardConfig getProductStandardConfig() { return productStandardConfig; }
    public void setProductStandardConfig(ProductStandardConfig productStandardConfig) { this.productStandardConfig = productStandardConfig; }

    private int displayOrder;

    /** The device's place in the home's order, as the user arranged it. */
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }

    /** Empty until the cloud gives the device a time zone. */
    private String timezoneId = "";
    public String getTimezoneId() { return timezoneId; }
    public void setTimezoneId(String timezoneId) { this.timezoneId = timezoneId; }

    private boolean nearbyActiveDevice;
    /** Whether the device can be re-added nearby, as the cloud reports it (false until known). */
    public boolean isNearbyActiveDevice() { return nearbyActiveDevice; }

    private java.util.Map<String, Long> dpsTime = new java.util.HashMap<>();

    /** When each data point last reported, by dp id. */
    public java.util.Map<String, Long> getDpsTime() { return dpsTime; }
    public void setDpsTime(java.util.Map<String, Long> dpsTime) { this.dpsTime = dpsTime; }

    /** Whether the device is reachable over that link; the stand-in knows only whether it is online. */
    public boolean getCommunicationOnline(com.calverex.smart.interior.device.bean.CommunicationEnum type) { return online; }

    /** The category code of the device's product; null while the device has no product. */
    public String getCategoryCode() { return productBean == null ? null : productBean.getCategoryCode(); }

    private java.util.Map<String, Object> panelConfig;
    private String localKey;
    private String pv;
    private java.util.Map<String, Object> dpCodes;
    private String appRnVersion;

    public java.util.Map<String, Object> getPanelConfig() { return panelConfig; }
    public void setPanelConfig(java.util.Map<String, Object> panelConfig) { this.panelConfig = panelConfig; }
    public String getLocalKey() { return localKey; }
    public void setLocalKey(String localKey) { this.localKey = localKey; }
    public String getPv() { return pv; }
    public void setPv(String pv) { this.pv = pv; }
    public void setIsOnline(boolean online) { this.online = online; }
    /** The product's data points as the cloud's JSON text; the dp id a quick switch turns; the dps a card shows. */
    private String schema;
    private int switchDp;
    private String quickOpDps;
    public String getSchema() { return schema; }
    public void setSchema(String schema) { this.schema = schema; }
    public int getSwitchDp() { return switchDp; }
    public void setSwitchDp(int switchDp) { this.switchDp = switchDp; }
    public String getQuickOpDps() { return quickOpDps; }
    public void setQuickOpDps(String quickOpDps) { this.quickOpDps = quickOpDps; }
    /** The device's attribute bits as the cloud gives them (0x1000: polled rather than connected). */
    private long attribute;
    public long getAttribute() { return attribute; }
    public void setAttribute(long attribute) { this.attribute = attribute; }
    public java.util.Map<String, Object> getDpCodes() { return dpCodes; }
    public void setDpCodes(java.util.Map<String, Object> dpCodes) { this.dpCodes = dpCodes; }
    /** The React Native version the device's panel needs. */
    public String getAppRnVersion() { return appRnVersion; }
    public void setAppRnVersion(String appRnVersion) { this.appRnVersion = appRnVersion; }

    /** The kind of the device's panel (e.g. RN, SMART_MINIPG), from its product. */
    public String getUiType() {
        return productBean == null || productBean.getUiInfo() == null ? null : productBean.getUiInfo().getType();
    }

    /** The release phase of the device's panel, from its product. */
    public String getUiPhase() {
        return productBean == null || productBean.getUiInfo() == null ? null : productBean.getUiInfo().getPhase();
    }
    private long devAttribute;
    private boolean configZigbee;
    /** The device's capability bits as the cloud gave them at pairing. */
    public long getDevAttribute() { return devAttribute; }
    private long baseAttribute;
    private int zigBeeBleSubEnableStatus;
    /** The product's base attribute bits. */
    public long getBaseAttribute() { return baseAttribute; }
    /** A gateway's plug-and-play state for Zigbee and Bluetooth sub-devices (2: on). */
    public int getZigBeeBleSubEnableStatus() { return zigBeeBleSubEnableStatus; }
    public void setDevAttribute(long devAttribute) { this.devAttribute = devAttribute; }
    public void setBaseAttribute(long baseAttribute) { this.baseAttribute = baseAttribute; }
    /** Whether the device is a gateway that takes Zigbee sub-devices. */
    public boolean hasConfigZigbee() { return configZigbee; }
    public void setConfigZigbee(boolean configZigbee) { this.configZigbee = configZigbee; }
    private String uuid;
    /** The device's hardware identity, as it reported at pairing. */
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    private boolean matter;
    /** Whether the device speaks Matter. */
    public boolean isMatter() { return matter; }
    public void setMatter(boolean matter) { this.matter = matter; }

    private String mac;
    private String ip;

    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    private String nodeId;
    private int wifiEnableState;
    private boolean infraredSubDev;
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    /** The device's node id in its gateway or mesh. */
    public String getNodeId() { return nodeId; }
    public void setNodeId(String nodeId) { this.nodeId = nodeId; }
    /** 1 when the device's Wi-Fi is not enabled. */
    public int getWifiEnableState() { return wifiEnableState; }
    public void setWifiEnableState(int wifiEnableState) { this.wifiEnableState = wifiEnableState; }
    public boolean isInfraredSubDev() { return infraredSubDev; }
    public void setInfraredSubDev(boolean infraredSubDev) { this.infraredSubDev = infraredSubDev; }


    private int protocolAttribute;

    /** The device's protocol attribute as the cloud gave it; 0 when none was given. */
    public int getProtocolAttribute() { return protocolAttribute; }

    public void setProtocolAttribute(int protocolAttribute) { this.protocolAttribute = protocolAttribute; }

    private boolean supportGroup;
    public boolean isSupportGroup() { return supportGroup; }
    public void setSupportGroup(boolean supportGroup) { this.supportGroup = supportGroup; }

    /** The names the user gave the device's dps, by dp id. */
    public java.util.Map<String, String> dpName;
    public java.util.Map<String, String> getDpName() { return dpName; }
    public void setDpName(java.util.Map<String, String> dpName) { this.dpName = dpName; }

    private java.util.List<Integer> otaUpgradeModes;

    /** The ways the device takes new firmware; empty or null when it takes none. */
    public java.util.List<Integer> getOtaUpgradeModes() { return otaUpgradeModes; }
    public void setOtaUpgradeModes(java.util.List<Integer> otaUpgradeModes) { this.otaUpgradeModes = otaUpgradeModes; }

    private boolean is433SubDev;
    private String parentId;

    /** A device under a 433 MHz bus gateway. */
    public boolean is433SubDev() { return is433SubDev; }
    public void set433SubDev(boolean value) { is433SubDev = value; }

    /** The gateway a sub-device hangs under; null for a device of its own. */
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }

    private int dataModel;
    private ThingSmartThingModel thingModel;

    /** How the device's data is modelled; 2 is a thing model. */
    public int getDataModel() { return dataModel; }
    public void setDataModel(int dataModel) { this.dataModel = dataModel; }

    /** The device's thing model; null until one is handed in. */
    public ThingSmartThingModel getThingModel() { return thingModel; }
    public void setThingModel(ThingSmartThingModel thingModel) { this.thingModel = thingModel; }
}
