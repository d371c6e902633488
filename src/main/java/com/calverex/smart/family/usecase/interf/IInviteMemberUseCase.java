/*
 * Callback-based invitation operations for a home's members. They are keyed by member id, except
 * lookup by invitation code and accept or decline by invite id. Results that carry data come
 * through IFamilyMemberDataCallback, and outcomes alone through IFamilyMemberResultCallback.
 */
package com.calverex.smart.family.usecase.interf;

import androidx.annotation.Nullable;

import com.calverex.sdk.home.bean.InviteFamilyInfoBean;
import com.calverex.smart.family.bean.InvitationMessageBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.callback.IFamilyMemberResultCallback;

/** Invitations to a home: issued, renewed, cancelled, looked up by code, accepted or declined. */
public interface IInviteMemberUseCase {
    void cancelInviteMember(long memberId, IFamilyMemberResultCallback resultCallback);

    void getInvitationFamilyInfo(String invitationCode, IFamilyMemberDataCallback<InviteFamilyInfoBean> dataCallback);

    /**
     * customRoleId may be null; the other overload takes neither a role nor a customRoleId.
     */
    void getInvitationMessage(long memberId, int role, @Nullable Long customRoleId, IFamilyMemberDataCallback<InvitationMessageBean> dataCallback);

    void getInvitationMessage(long memberId, IFamilyMemberDataCallback<InvitationMessageBean> dataCallback);

    void inviteMember(long memberId, IFamilyMemberDataCallback<InvitationMessageBean> dataCallback);

    void onDestroy();

    /**
     * isAccept true accepts the invite with that id; false declines it.
     */
    void processInvitation(long inviteId, boolean isAccept, IFamilyMemberResultCallback resultCallback);

    void reInviteMember(long memberId, IFamilyMemberDataCallback<InvitationMessageBean> dataCallback);

    void updateMemberByInvitation(long memberId, MemberBean params, IFamilyMemberDataCallback<Boolean> dataCallback);
}
