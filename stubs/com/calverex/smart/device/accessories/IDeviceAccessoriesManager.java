// Stand-in for the maker's device SDK: the accessories (fittings) manager a device's detail screen uses. Called members only.
package com.calverex.smart.device.accessories;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.accessories.bean.AccessoryBean;
import java.util.ArrayList;

public interface IDeviceAccessoriesManager {
    void onDestroy();

    void deleteDeviceFitting(String deviceId, String mac, int bizType, Business.ResultListener<Boolean> listener);

    void queryDeviceFittingList(String deviceId, Business.ResultListener<ArrayList<AccessoryBean>> listener);
}
