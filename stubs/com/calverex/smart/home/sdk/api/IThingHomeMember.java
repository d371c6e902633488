// Stand-in for the maker's home SDK member manager: the members of a home.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;

public interface IThingHomeMember {
    void queryMemberList(long homeId, IThingGetMemberListCallback callback);

    void getInvitationMessage(long homeId, com.calverex.smart.sdk.api.IThingDataCallback<com.calverex.sdk.home.bean.InviteMessageBean> callback);

    void getInvitationMessage(long homeId, int role, Long customRoleId, com.calverex.smart.sdk.api.IThingDataCallback<com.calverex.sdk.home.bean.InviteMessageBean> callback);

    void reInviteMember(long invitationId, com.calverex.smart.sdk.api.IThingDataCallback<com.calverex.sdk.home.bean.InviteMessageBean> callback);

    void cancelMemberInvitationCode(long invitationId, com.calverex.smart.sdk.api.IResultCallback callback);

    void getInvitationFamilyInfo(String invitationCode, com.calverex.smart.sdk.api.IThingDataCallback<com.calverex.sdk.home.bean.InviteFamilyInfoBean> callback);

    void processInvitation(long homeId, boolean accept, com.calverex.smart.sdk.api.IResultCallback callback);

    void updateInvitedMember(long invitationId, String name, int role, Long customRoleId, com.calverex.smart.sdk.api.IResultCallback callback);

    /** Adds the account of that name to the home with the role. */
    void addMemberAccount(long homeId, String avatarUrl, String username, int role, com.calverex.smart.sdk.api.IResultCallback callback);

    /** The member leaves its home: removed by itself, or by the home's owner or an admin. */
    void removeMember(long memberId, com.calverex.smart.sdk.api.IResultCallback callback);
}
