package com.calverex.netdiagnosis.model;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.panel.usecase.panelmore.bean.DevInfoBean;

/** The cloud requests of the device log upload. */
public class UploadLogBusiness extends Business {

    /** The device's info, whose meta says whether it can send its log. */
    public void queryDevInfo(String devId, Business.ResultListener<DevInfoBean> listener) {
        ThingApiParams params = new ThingApiParams("thing.m.device.get", "4.1");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncRequest(params, DevInfoBean.class, listener);
    }
}
