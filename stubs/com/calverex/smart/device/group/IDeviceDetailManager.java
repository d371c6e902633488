// Stand-in for the maker's device SDK: the manager of a device's detail page requests (share source, mall, third-party control). Members the app implements or calls.
package com.calverex.smart.device.group;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.detail.bean.InstructionBean;
import com.calverex.smart.device.detail.bean.RecommendGoodsBean;
import com.calverex.smart.device.detail.bean.ShareInfoBean;
import com.calverex.smart.device.detail.bean.ThirdControlInnerBean;
import java.util.ArrayList;

public interface IDeviceDetailManager {
    void onDestroy();

    void getThirdControlList(Business.ResultListener<ArrayList<ThirdControlInnerBean>> listener);

    void isSupportRemoteControlByDeviceId(String deviceId, Business.ResultListener<Boolean> listener);

    void isSupportShareByDeviceId(String deviceId, Business.ResultListener<Integer> listener);

    void getShareDevSourceInfo(String deviceId, Business.ResultListener<ShareInfoBean> listener);

    void getShareGroupSourceInfo(long groupId, Business.ResultListener<ShareInfoBean> listener);

    void removeShareGroup(long groupId, Business.ResultListener<Boolean> listener);

    void isSupportMall(String countryCode, String productId, Business.ResultListener<RecommendGoodsBean> listener);

    void isContainProductSpecification(String productId, Business.ResultListener<InstructionBean> listener);
}
