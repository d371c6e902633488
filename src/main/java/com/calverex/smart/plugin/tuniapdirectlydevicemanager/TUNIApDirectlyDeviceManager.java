/*
 * Plugin entry point that lets a calling container ask for a device's local configuration by
 * device id. An empty devId is rejected with INCORRECT_PARAM through the fail callback before any
 * request is made. Otherwise a repository is asked for the device's time zone configuration, and a
 * request failure is relayed to fail as ATOP_REQUEST_ERROR.
 */
package com.calverex.smart.plugin.tuniapdirectlydevicemanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniapdirectlydevicemanager.bean.DevTimeZoneBean;
import com.calverex.smart.plugin.tuniapdirectlydevicemanager.bean.Param;
import com.calverex.smart.plugin.tuniapdirectlydevicemanager.repository.ApDirectlyDeviceRepository;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.sdk.api.IThingDataCallback;

public class TUNIApDirectlyDeviceManager extends ThingBaseUniPlugin implements
    ITUNIApDirectlyDeviceManagerSpec {

    public TUNIApDirectlyDeviceManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * A fresh repository is built on every call, so nothing is kept between calls.
     */
    @Override
    @WorkerThread
    public void getLocalDeviceConfigWithDevId(@NonNull Param params,
        ITUNIChannelCallback<ThingPluginResult> success,
        ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.devId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        ApDirectlyDeviceRepository repository = new ApDirectlyDeviceRepository();
        repository.getTimeZoneConfig(params.devId, new IThingDataCallback<DevTimeZoneBean>() {
            @Override
            public void onSuccess(DevTimeZoneBean result) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The server's error code and message are forwarded unchanged so the caller can
                // tell failures apart.
                TUNIResultUtil.error(fail, TUNIPluginError.ATOP_REQUEST_ERROR, errorCode, errorMessage);

            }
        });

    }
}
