package com.calverex.device.base.info.interactor.repository;

import java.io.File;

/**
 * Uploads a device's image and binds it to the device together with its name.
 */
public interface DeviceInfoRepository {
    void uploadDeviceImg(String devId, String devName, File fileImg, UploadDeviceImgCallback uploadDeviceImgCallback);

    interface UploadDeviceImgCallback {
        void onUploadSuccess(String result);

        void onUploadFailure();
    }
}
