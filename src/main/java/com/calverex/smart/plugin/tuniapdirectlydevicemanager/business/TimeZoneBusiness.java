/*
 * Network business that posts a device id to the dynamic configuration API, version 1.0, together
 * with the phone's time zone values from ThingCommonUtil. The reply is parsed into a
 * DevTimeZoneBean and delivered to the listener asynchronously.
 */
package com.calverex.smart.plugin.tuniapdirectlydevicemanager.business;

import app.device.TextAndConfigUtils;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.plugin.tuniapdirectlydevicemanager.bean.DevTimeZoneBean;

public class TimeZoneBusiness extends Business {

    /**
     * 主动请求时区配置
     */
    public void requestTimeZone(String devId, ResultListener<DevTimeZoneBean> listener) {
        ThingApiParams params = TextAndConfigUtils.createPostParams("thing.m.local.device.dynamic.config.get", "1.0",
            "devId", devId);
        // Both time zone values are read when the request is built, so a change on the phone is
        // picked up by the next call.
        params.putPostData("timezone", ThingCommonUtil.getTimeZone());
        params.putPostData("timeZoneId", ThingCommonUtil.getTimeZoneId());
        asyncRequest(params, DevTimeZoneBean.class, listener);
    }
}
