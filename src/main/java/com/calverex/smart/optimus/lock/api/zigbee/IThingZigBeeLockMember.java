/*
 * Declares member management for a lock: listing and fetching members as MemberInfoBean, and
 * adding or updating them from a MemberWrapperBean; results arrive through callbacks.
 */
package com.calverex.smart.optimus.lock.api.zigbee;

import androidx.annotation.Keep;

import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.MemberWrapperBean;
import com.calverex.smart.optimus.lock.api.zigbee.response.MemberInfoBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;

@Keep
public interface IThingZigBeeLockMember {
    void getMemberList(IThingDataCallback<ArrayList<MemberInfoBean>> callback);

    void getMemberInfo(IThingDataCallback<MemberInfoBean> callback);
    void getMemberInfo(String memberId, IThingDataCallback<MemberInfoBean> callback);

    /**
     * Adding returns a MemberBean, while update and remove report only success or failure through
     * IResultCallback.
     */
    void addMember(MemberWrapperBean memberWrapperBean, IThingDataCallback<MemberBean> callback);

    void updateMember(MemberWrapperBean memberWrapperBean, IResultCallback callback);

    void removeMember(MemberInfoBean memberBean, IResultCallback callback);
}
