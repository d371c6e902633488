// Stand-in for the whole-house service's cloud repository: the home's search conditions (its
// first-level device categories). No cloud answers the stand-in, so a home has none.
package com.calverex.smart.home.adv.api.service;

import com.calverex.smart.home.adv.api.bean.SearchConditionBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import java.util.ArrayList;
import java.util.List;

public class WholeHouseCloudRepo {
    public void getAllSearchConditions(long relationId,
            IThingResultCallback<List<SearchConditionBean.DeviceCategoryConditionBean>> callback) {
        callback.onSuccess(new ArrayList<>());
    }
}
