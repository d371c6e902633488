// Stand-in for the maker's device SDK: the manager of standard (Zigbee / mesh) device group requests. Members the app implements or calls.
package com.calverex.smart.device.group;

import com.calverex.smart.android.device.bean.GroupDeviceRespBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;
import java.util.ArrayList;
import java.util.List;

public interface IDeviceGroupManager {
    void createZigbeeStandardGroup(long gid, String groupName, String productId, String meshId, List<String> devIds, Business.ResultListener<GroupRespBean> listener);

    void getMeshGroupLocalId(String meshId, String type, Business.ResultListener<String> listener);

    void queryStandardGroupDeviceList(long gid, String productId, long groupId, String meshId, IThingResultCallback<List<GroupDeviceBean>> listener);

    void queryZigbeeOrSigMeshGroupDeviceList(int type, long gid, String devId, String meshId, String categoryCode, List<String> codeList, List<String> pccList, Business.ResultListener<ArrayList<GroupDeviceRespBean>> listener);

    void updateZigbeeOrSigMeshGroupDeviceList(int type, long gid, String devId, List<String> devIdList, String categoryCode, int action, boolean allUpdate, Business.ResultListener<Boolean> listener);

    void onDestroy();
}
