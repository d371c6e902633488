package com.calverex.device.tiny.business.manager;

import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean;
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.speech.skill.auth.manager.bean.ThirdPartyInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the cloud for the third-party controls (voice assistants, speakers ...) a device can be linked to.
 */
public class ThirdControlManager {

    public void getThirdControlList(String devId, ITinyBusinessResultCallback<List<ThirdControlBean>> callback) {
        ThingApiParams params = new ThingApiParams("thing.m.device.third.control.list", "1.0");
        params.putPostData("devId", devId);
        new Business().asyncArrayList(params, ThirdPartyInfoBean.class, new ThirdControlListListener(callback, this, devId));
    }

    public List<ThirdControlBean> transferThirdControlBean(List<ThirdPartyInfoBean> infos) {
        if (infos == null) {
            return null;
        }
        List<ThirdControlBean> list = new ArrayList<>();
        for (ThirdPartyInfoBean info : infos) {
            ThirdControlBean bean = new ThirdControlBean();
            bean.setId(info.getId());
            bean.setAttributeSign(info.getAttributeSign());
            bean.setName(info.getName());
            bean.setIcon(info.getIcon());
            bean.setAttributeKey(info.getAttributeKey());
            bean.setUrl(info.getUrl());
            bean.setWidgetUrl(info.getWidgetUrl());
            list.add(bean);
        }
        return list;
    }

    /** The controls offered for the device, as the cloud lists them (the detail cell filters them by the device's attributes). */
    public List<ThirdControlBean> getSupportList(String devId, List<ThirdControlBean> list) {
        return list;
    }
}
