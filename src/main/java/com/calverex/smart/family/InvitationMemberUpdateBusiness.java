/*
 * Sends one update request for an invited member, posting the invitation id, name, role and, when
 * given, a custom role id, and parses the reply as a Boolean for the listener.
 */
package com.calverex.smart.family;

import androidx.annotation.Nullable;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

public class InvitationMemberUpdateBusiness extends Business {

    public static final String API_INVITATION_MEMBER_UPDATE = "m.life.group.invitation.member.update";

    public void updateInvitationMember(long invitationId,String memberName,int role,@Nullable Long customRoleId,ResultListener<Boolean> resultListener){
        ApiParams params = BleManagerCallbackHelper.createApiParams(API_INVITATION_MEMBER_UPDATE, "2.0", true);
        params.putPostData("invitationId", invitationId);
        params.putPostData("name", memberName);
        params.putPostData("role", role);
        // A null customRoleId leaves the field out of the request rather than posting a null
        // value.
        if (customRoleId != null) {
            params.putPostData("customRoleId", customRoleId);
        }
        asyncRequest(params, Boolean.class, resultListener);
    }
}
