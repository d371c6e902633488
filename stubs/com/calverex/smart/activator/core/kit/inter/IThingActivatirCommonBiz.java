// Stand-in for the pairing kit's cloud look-ups interface: the members the app calls.
package com.calverex.smart.activator.core.kit.inter;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;

import java.util.List;

public interface IThingActivatirCommonBiz {
    /** The wired and the Wi-Fi gateway categories, once the category list has been fetched. */
    CategoryLevelThirdBean getCacheCableGatewayData();

    CategoryLevelThirdBean getCacheWifiGatewayData();

    /** The top level of the device categories. */
    void getDeviceLevelFirstData(IResultResponse<List<CategoryLevelOneBean>> response);

    void getTokenByRelation(long spaceId, IResultResponse<String> response);
}
