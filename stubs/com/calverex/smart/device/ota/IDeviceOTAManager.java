// Stand-in for the maker's device SDK: the manager that queries firmware upgrades of devices. Called members only.
package com.calverex.smart.device.ota;

import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.ota.bean.BatchOtaDevListBean;
import com.calverex.smart.device.ota.bean.OTAProgressBean;
import com.calverex.smart.device.ota.bean.RssiSupportBean;
import com.calverex.smart.device.ota.bean.UpgradeDevListBean;
import java.util.ArrayList;

public interface IDeviceOTAManager {
    void getBLEOTAUpgradeInfo(String deviceId, Business.ResultListener<ArrayList<BLEUpgradeBean>> listener);

    void queryDeviceRssi(String deviceId, Business.ResultListener<RssiSupportBean> listener);

    void queryHasTogetherBatchOtaDevList(String deviceId, Business.ResultListener<BatchOtaDevListBean> listener);

    void queryHasUpgradeInfoDeviceList(String gid, Business.ResultListener<UpgradeDevListBean> listener);

    void queryOTAProgress(String deviceId, int type, Business.ResultListener<OTAProgressBean> listener);

    void onDestroy();
}
