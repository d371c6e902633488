/*
 * Sends one asynchronous request asking whether recommended goods are supported for a site and
 * product id. The reply is parsed into RecommendGoodsBean and delivered to the caller's listener.
 */
package com.calverex.smart.rnplugin.trctpublicmanager.business;

import com.alibaba.fastjson.JSON;
import com.amazon.identity.auth.device.authorization.a_2;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.rnplugin.trctpublicmanager.bean.RecommendGoodsBean;

import java.util.HashMap;

public class RecommendGoodsBusiness extends Business{

    public static final String TAG = "PanelMoreBusiness";

    public void querySupportRecommendGoods(String site, String pid, ResultListener<RecommendGoodsBean> listener) {
        ThingApiParams apiParams = BleManagerCallbackHelper.createApiParams("thing.mall.public.app.site.access",
                "1.0", true);
        HashMap map = a_2.createStringMap("site",site,"pid",pid);
        // The map holds site and pid plus an integer type, and is then serialized to JSON and sent
        // as the single input post field.
        map.put("type",1);
        apiParams.putPostData("input", JSON.toJSONString(map));
        asyncRequest(apiParams, RecommendGoodsBean.class, listener);
    }
}
