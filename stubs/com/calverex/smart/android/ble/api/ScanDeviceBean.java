// Stand-in for the maker's SDK record of a Bluetooth device a scan found: its ids, advertising
// data, product and the capability bits it advertises.
package com.calverex.smart.android.ble.api;

public class ScanDeviceBean {
    private String id;
    /** The advertised payload (a mesh device describes itself in it as JSON text). */
    private String data;
    private String mac;
    private int flag;
    private String configType;
    private String name;
    private String productId;
    private boolean isbind;
    private String uuid;
    private String address;
    private int deviceType;
    private int capability;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public int getFlag() { return flag; }
    public void setFlag(int flag) { this.flag = flag; }
    public String getConfigType() { return configType; }
    public void setConfigType(String configType) { this.configType = configType; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public boolean getIsbind() { return isbind; }
    public void setIsbind(boolean isbind) { this.isbind = isbind; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getDeviceType() { return deviceType; }
    public void setDeviceType(int deviceType) { this.deviceType = deviceType; }
    public int getCapability() { return capability; }
    public void setCapability(int capability) { this.capability = capability; }

    /** Whether the advertised capability bits hold the given bit. */
    public boolean capabilityEnable(int bit) { return (capability & bit) != 0; }
}
