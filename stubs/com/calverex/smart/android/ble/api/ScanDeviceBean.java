// Stand-in for the maker's BLE SDK bean of an advertising device: its product and the capability
// bits it advertises.
package com.calverex.smart.android.ble.api;

public class ScanDeviceBean {
    private String productId;
    private int capability;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public int getCapability() { return capability; }
    public void setCapability(int capability) { this.capability = capability; }

    /** Whether the advertised capability bits hold the given bit. */
    public boolean capabilityEnable(int bit) { return (capability & bit) != 0; }
}
