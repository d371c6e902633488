package com.calverex.smart.device.sharedevice.matter.view;

/** What the Matter share presenter shows: the network name, the setup code, its QR and countdown. */
public interface IMatterShareView {
    void updateWifiName(String wifiName);

    void updateSetUpCode(String passCode);

    void updateCountDown(long counterMillis);

    /** Status 0 is the loading layer, 1 an error or limit layer with its tips. */
    void updateLayerStatus(int status, String tips);

    void updateQrCode(String url);
}
