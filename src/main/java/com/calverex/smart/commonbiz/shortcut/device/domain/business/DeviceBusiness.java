/*
 * Sends the request that looks up the family a device belongs to. It names the API with version
 * 1.0, posts the devId and requires a session, and asyncRequest parses the reply as a GroupBean
 * for the listener.
 */
package com.calverex.smart.commonbiz.shortcut.device.domain.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.GroupBean;


/**
 * 設備相關的業務請求
 */
public class DeviceBusiness extends Business {
    private static final String GET_FAMILY_BY_DEVICE = "thing.m.device.family.get";

    /**
     * 通過設備ID獲取其所在的家庭
     */
    public void getFamilyByDevice(String devId, ResultListener<GroupBean> listener) {
        ApiParams params = new ApiParams(GET_FAMILY_BY_DEVICE, "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncRequest(params, GroupBean.class, listener);
    }

}
