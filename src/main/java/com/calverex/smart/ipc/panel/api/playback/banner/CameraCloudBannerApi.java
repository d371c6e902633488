/*
 * Requests a device's cloud storage banner configuration through Business.asyncRequest and hands
 * the result, typed as CameraCloudBannerBean, to the caller's listener.
 */
package com.calverex.smart.ipc.panel.api.playback.banner;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.network.Business;

public class CameraCloudBannerApi  extends Business {

    private static final String API_CLOUD_STORAGE_BANNER_URL_GET= "smartlife.m.protect.device.cloud.entrance.config";

    public  void getCloudBannerInfo(String deviceId , Business.ResultListener<CameraCloudBannerBean>   listener){
        // The parameters carry the API name, version "1.0" and the key "devId" paired with the
        // given deviceId.
        asyncRequest(BleManagerCallbackHelper.createApiParams(API_CLOUD_STORAGE_BANNER_URL_GET,"1.0",
                "devId",deviceId,true), CameraCloudBannerBean.class,listener);
    }

}
