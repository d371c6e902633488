package com.calverex.smart.activator.device.guide.ui.model;

import com.calverex.smart.activator.core.kit.listener.IResultResponse;

/** Makes the text a camera's pairing QR code carries. */
public interface ICameraQRCodeModel {
    void createQRCodeUrl(String ssid, String password, String token, IResultResponse callBack);
}
