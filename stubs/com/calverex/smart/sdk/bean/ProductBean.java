// Stand-in for the maker's SDK product bean: the product a paired device is an instance of.
package com.calverex.smart.sdk.bean;

public class ProductBean {
    /** Whether the product makes standard groups. */
    private boolean supportSGroup;
    public boolean isSupportSGroup() { return supportSGroup; }
    public void setSupportSGroup(boolean supportSGroup) { this.supportSGroup = supportSGroup; }

    private String id;
    private String category;
    private String categoryCode;
    private boolean wifi;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getCategoryCode() { return categoryCode; }
    public void setCategoryCode(String categoryCode) { this.categoryCode = categoryCode; }
    private String productVer;
    /** The product's version. */
    public String getProductVer() { return productVer; }
    public void setProductVer(String productVer) { this.productVer = productVer; }
    /** Whether the product has a Wi-Fi module, as set when the device was paired. */
    public boolean hasWifi() { return wifi; }
    public void setWifi(boolean wifi) { this.wifi = wifi; }

    private boolean bluetooth;
    private boolean cat1;
    /** Whether the product has a Bluetooth module, as set when the device was paired. */
    public boolean hasBluetooth() { return bluetooth; }
    public void setBluetooth(boolean bluetooth) { this.bluetooth = bluetooth; }
    /** Whether the product has a Cat.1 cellular module, as set when the device was paired. */
    public boolean hasCat1() { return cat1; }
    public void setCat1(boolean cat1) { this.cat1 = cat1; }

    /** The product's capability bits (network kinds), as the cloud gives them. */
    private int capability;
    public int getCapability() { return capability; }
    public void setCapability(int capability) { this.capability = capability; }

    private boolean infrared;
    private boolean infraredSubDevDisplayInList;
    /** Whether the product has an infrared (remote control) module, as set when the device was paired. */
    public boolean hasInfrared() { return infrared; }
    public void setInfrared(boolean infrared) { this.infrared = infrared; }
    /** Whether the product's remote controls show in the device list until the user says otherwise. */
    public boolean isInfraredSubDevDisplayInList() { return infraredSubDevDisplayInList; }
    public void setInfraredSubDevDisplayInList(boolean shown) { this.infraredSubDevDisplayInList = shown; }

    private long i18nTime;
    private UiInfo uiInfo;

    public long getI18nTime() { return i18nTime; }
    /** Which panel shows the product; null when the product has none. */
    public UiInfo getUiInfo() { return uiInfo; }

    private SchemaInfo schemaInfo;

    /** The product's data points; null while the app has handed the SDK none. */
    public SchemaInfo getSchemaInfo() { return schemaInfo; }
    public void setSchemaInfo(SchemaInfo schemaInfo) { this.schemaInfo = schemaInfo; }

    /** The product's data points by id. */
    public static class SchemaInfo {
        private java.util.Map<String, com.calverex.smart.android.device.bean.SchemaBean> schemaMap = new java.util.HashMap<>();

        public java.util.Map<String, com.calverex.smart.android.device.bean.SchemaBean> getSchemaMap() { return schemaMap; }
        public void setSchemaMap(java.util.Map<String, com.calverex.smart.android.device.bean.SchemaBean> schemaMap) { this.schemaMap = schemaMap; }

        /** The same data points by dp code. */
        public java.util.Map<String, com.calverex.smart.android.device.bean.SchemaBean> getDpCodeSchemaMap() {
            java.util.Map<String, com.calverex.smart.android.device.bean.SchemaBean> byCode = new java.util.HashMap<>();
            for (com.calverex.smart.android.device.bean.SchemaBean schema : schemaMap.values()) byCode.put(schema.getCode(), schema);
            return byCode;
        }
    }

    private java.util.Map<String, Object> panelConfig;

    /** The product's panel settings, as the cloud gave them. */
    public java.util.Map<String, Object> getPanelConfig() { return panelConfig; }
    public void setPanelConfig(java.util.Map<String, Object> panelConfig) { this.panelConfig = panelConfig; }

    public void setUiInfo(UiInfo uiInfo) { this.uiInfo = uiInfo; }

    // The sub-device protocols a gateway product takes, as set when the device was paired.
    private boolean zigBee;
    private boolean sub433;
    private boolean plc;
    private boolean wiSun;

    public boolean hasZigBee() { return zigBee; }
    public void setZigBee(boolean zigBee) { this.zigBee = zigBee; }
    public boolean has433() { return sub433; }
    public void set433(boolean sub433) { this.sub433 = sub433; }
    public boolean hasPLC() { return plc; }
    public void setPLC(boolean plc) { this.plc = plc; }
    public boolean hasWiSun() { return wiSun; }
    public void setWiSun(boolean wiSun) { this.wiSun = wiSun; }

    private StandSchema sSchema;

    /** The product's standard functions and statuses; null until they are set. */
    public StandSchema getsSchema() { return sSchema; }
    public void setsSchema(StandSchema sSchema) { this.sSchema = sSchema; }
}
