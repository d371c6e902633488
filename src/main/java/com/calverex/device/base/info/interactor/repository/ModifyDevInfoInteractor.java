package com.calverex.device.base.info.interactor.repository;

import com.calverex.smart.sdk.api.IThingDataCallback;

import java.io.File;

/**
 * The edit screen's use case for a device's icon: whether it is the default one, a picked image,
 * a cloud icon URL, or a reset to the default.
 */
public interface ModifyDevInfoInteractor {
    void isDefaultIcon(String devId, IThingDataCallback<Boolean> callback);

    void modifyDeviceImg(String devId, String devName, File fileImg, ModifyDeviceImgCallback callback);

    void modifyDeviceImgForDefaultIcon(String devId, String devName, String iconUrl, ModifyDeviceImgCallback callback);

    void resetDefaultIcon(String devId, IThingDataCallback<String> callback);

    interface ModifyDeviceImgCallback {
        void onModifyDeviceImgSuccess(String url);

        void onModifyDeviceImgFailure();
    }
}
