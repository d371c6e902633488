// Stand-in for the maker's Matter multi-fabric device: the apps (fabrics) a Matter device is
// shared with, and the setup code that lets one more app join it.
package com.calverex.smart.sdk.api;

public interface IThingMatterMultipleFabricDevice {
    /** Takes the fabric of that index off the device; told the index removed. */
    void removeFabric(int fabricIndex, IThingDataCallback<Integer> callback);

    /** Whether a connection to the device is open to send it commands. */
    boolean checkPipelineAvailable();

    /** Opens the device for one more app; told the setup code that app scans or types. */
    void sendEnhancedCommissioningCommand(boolean isFresh, IThingMultipleFabricCallback callback);

    /** Told the fabrics (apps) the device is shared with. */
    void readFabrics(IThingDataCallback<java.util.List<com.calverex.smart.sdk.bean.OperationalFabricInfo>> callback);

    void onDestroy();

    /** A setup code: the QR content, the digits and how many seconds it stays valid. */
    class SetupCodePayload {
        public String qrCodeContent;
        public String setupCode;
        public int duration;
    }
}
