// Stand-in for the cloud SDK's device as the cloud's device list answers it; called members only.
package com.calverex.smart.interior.device.bean;

public class DeviceRespBean {
    private String devId;
    private String name;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    private java.util.Map<String, Object> dps;

    /** The data point values the cloud last answered. */
    public java.util.Map<String, Object> getDps() { return dps; }
    public void setDps(java.util.Map<String, Object> dps) { this.dps = dps; }

    private java.util.Map<String, Object> meta;

    /** The device's extra attributes as the cloud gives them, by name. */
    public java.util.Map<String, Object> getMeta() { return meta; }

    private boolean virtual;
    private OtaInfo otaInfo = new OtaInfo();

    public boolean isVirtual() { return virtual; }
    public void setVirtual(boolean virtual) { this.virtual = virtual; }
    public OtaInfo getOtaInfo() { return otaInfo; }
    public void setOtaInfo(OtaInfo otaInfo) { this.otaInfo = otaInfo; }

    /** The firmware modules of the device, by module name ("wifi", "bluetooth"). */
    public static class OtaInfo {
        private java.util.Map<String, Object> otaModuleMap = new java.util.HashMap<>();

        public java.util.Map<String, Object> getOtaModuleMap() { return otaModuleMap; }
        public void setOtaModuleMap(java.util.Map<String, Object> otaModuleMap) { this.otaModuleMap = otaModuleMap; }
    }

    /** One firmware module: its software version. */
    public static class OTAMouldeMap {
        private String verSw;

        public String getVerSw() { return verSw; }
        public void setVerSw(String verSw) { this.verSw = verSw; }
    }
}
