/*
 * Asks the cloud through TimeZoneBusiness for a device's time zone configuration and adapts its
 * result listener to an IThingDataCallback. Success passes the parsed DevTimeZoneBean on; failure
 * passes the response's error code and message.
 */
package com.calverex.smart.plugin.tuniapdirectlydevicemanager.repository;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.plugin.tuniapdirectlydevicemanager.bean.DevTimeZoneBean;
import com.calverex.smart.plugin.tuniapdirectlydevicemanager.business.TimeZoneBusiness;
import com.calverex.smart.sdk.api.IThingDataCallback;

/** Asks the cloud for a directly connected device's configuration and hands the answer on. */
public class ApDirectlyDeviceRepository {

    private final TimeZoneBusiness business = new TimeZoneBusiness();

    public void getTimeZoneConfig(String devId, IThingDataCallback<DevTimeZoneBean> callback) {
        business.requestTimeZone(devId, new Business.ResultListener<DevTimeZoneBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DevTimeZoneBean bizResult, String apiName) {
                // A failure with no response still reaches onError, with a null code and a null
                // message.
                callback.onError(bizResponse == null ? null : bizResponse.getErrorCode(),
                    bizResponse == null ? null : bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DevTimeZoneBean bizResult, String apiName) {
                // Only the result is passed on; the response and the API name are dropped.
                callback.onSuccess(bizResult);
            }
        });
    }
}
