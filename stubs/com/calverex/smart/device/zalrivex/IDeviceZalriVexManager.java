// Stand-in for the maker's device SDK: the manager of a device's IoT SIM card (card info and real-name state). Called members only.
package com.calverex.smart.device.zalrivex;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.zalrivex.bean.RealNameAuthBean;
import com.calverex.smart.device.zalrivex.bean.ZalriVexInfoBean;

public interface IDeviceZalriVexManager {
    void queryZalriVexInfo(String iccid, String deviceId, Business.ResultListener<ZalriVexInfoBean> listener);

    void queryRealNameAuthData(String deviceId, Business.ResultListener<RealNameAuthBean> listener);

    void syncRealNameState(String iccid, String deviceId, int userSource, Business.ResultListener<Boolean> listener);

    void onDestroy();
}
