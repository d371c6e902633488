/*
 * Fetches the service agreement through DeviceInfoService. When the response holds a
 * galaxy_info_url entry, it opens that URL through the app router, using the galaxy_link string as
 * the title. A failed fetch shows a network error tip for the returned code. A null response, or
 * one without that key, leads to no navigation.
 */
package com.calverex.smart.device_detail.viewmodel;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.device_detail.R;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.thingsmart_device_detail.api.DeviceInfoService;
import com.calverex.smart.thingsmart_device_detail.api.IDeviceInfoService;
import com.calverex.smart.thingsmart_device_detail.api.IResultCallback;

import java.util.Map;

public class ElectionGatewayPresenter extends BasePresenter {

    private Context context;
    private IDeviceInfoService mIDeviceInfoService;

    public ElectionGatewayPresenter(Context context) {
        this.context = context;
        mIDeviceInfoService = new DeviceInfoService();
    }

    public void getGateWayTipUrl() {

        // The callback uses the context given at construction, so results that arrive later are
        // shown and routed with that same context.
        mIDeviceInfoService.getServiceAgreement(new IResultCallback<JSONObject>() {
            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessage) {
                NetworkErrorHandler.showErrorTip(context, errorCode);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (null != jsonObject) {
                    final Map map = jsonObject.toJavaObject(Map.class);
                    // containsKey checks only that the key is present, so a key mapped to null
                    // passes a null url on to getHelp.
                    if (null != map && map.containsKey("galaxy_info_url")) {
                        String galaxyInfoUrl = (String) map.get("galaxy_info_url");
                        getHelp(galaxyInfoUrl);
                    }
                }
            }
        });

    }

    /**
     * Builds a route on the app's own scheme with Uri and Title extras and runs it; it can also be
     * called directly with any URL.
     */
    public void getHelp(String url) {
        UrlBuilder urlBuilder = UrlRouter.makeBuilder(context, UrlRouter.getScheme());
        urlBuilder.putString("Uri", url);
        urlBuilder.putString("Title", context.getResources().getText(R.string.galaxy_link).toString());
        UrlRouter.execute(urlBuilder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
