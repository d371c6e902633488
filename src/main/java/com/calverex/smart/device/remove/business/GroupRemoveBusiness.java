package com.calverex.smart.device.remove.business;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class GroupRemoveBusiness extends Business {
    /** Drops a group another user shared with this one; the outcome reaches listener. */
    public void removeShareGroup(long groupId, Business.ResultListener<Boolean> listener) {
        ThingApiParams params = new ThingApiParams("group.share.remove", "1.0");
        params.putPostData("groupId", groupId);
        asyncRequestBoolean(params, listener);
    }
}
