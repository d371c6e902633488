/*
 * Reads a home's members from the home SDK and maps each to the family module's member bean;
 * getMemberInfo picks one member from the full list by id, and getMemberList maps them all in the
 * SDK's order. Invitation answers and teardown go to one invitation use case made with this
 * instance. The callbacks are called without a null check, so each call needs one.
 */
package com.calverex.smart.family;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.callback.IFamilyMemberResultCallback;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.interior.api.IThingHomePlugin;

import java.util.ArrayList;
import java.util.List;
import com.calverex.smart.family.usecase.interf.IInviteMemberUseCase;
import com.calverex.smart.family.usecase.interf.IMemberUseCase;

/** Member operations; answering an invitation goes through the invitation use case. */
public class MemberUseCaseImpl implements IMemberUseCase {
    /**
     * Error code getMemberInfo reports when the home's list has no member with the requested id.
     */
    public static final String MEMBER_NOT_FOUND = "MEMBER_NOT_FOUND";
    private final IInviteMemberUseCase inviteUseCase = InviteMemberUseCaseImpl.create();

    @Override
    public void processInvitation(long homeId, boolean isAccept, IFamilyMemberResultCallback resultCallback) {
        inviteUseCase.processInvitation(homeId, isAccept, resultCallback);
    }

    @Override
    public void getMemberInfo(long homeId, long memberId, IFamilyMemberDataCallback<MemberBean> callback) {
        // No single-member query is used: the whole list is fetched and scanned, and the first
        // member whose id matches wins.
        PluginManager.service(IThingHomePlugin.class).getMemberInstance().queryMemberList(homeId,
                new IThingGetMemberListCallback() {
                    @Override
                    public void onSuccess(List<com.calverex.smart.home.sdk.bean.MemberBean> members) {
                        for (com.calverex.smart.home.sdk.bean.MemberBean member : members) {
                            if (member.getMemberId() == memberId) {
                                callback.onSuccess(toMember(homeId, member));
                                return;
                            }
                        }
                        // Example: home 12 has members 3 and 8; asking for 8 returns member 8,
                        // while asking for 5 gives MEMBER_NOT_FOUND with "no member 5 in home 12".
                        callback.onError(MEMBER_NOT_FOUND, "no member " + memberId + " in home " + homeId);
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        callback.onError(errorCode, error);
                    }
                });
    }

    @Override
    public void getMemberList(long homeId, IFamilyMemberDataCallback<List<MemberBean>> callback) {
        PluginManager.service(IThingHomePlugin.class).getMemberInstance().queryMemberList(homeId,
                new IThingGetMemberListCallback() {
                    @Override
                    public void onSuccess(List<com.calverex.smart.home.sdk.bean.MemberBean> members) {
                        List<MemberBean> list = new ArrayList<>();
                        for (com.calverex.smart.home.sdk.bean.MemberBean member : members) {
                            list.add(toMember(homeId, member));
                        }
                        callback.onSuccess(list);
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        callback.onError(errorCode, error);
                    }
                });
    }

    private static MemberBean toMember(long homeId, com.calverex.smart.home.sdk.bean.MemberBean member) {
        MemberBean bean = new MemberBean();
        // The home id comes from the request, not from the SDK bean; the nickname becomes
        // memberName and the head picture becomes headUrl.
        bean.setHomeId(homeId);
        bean.setMemberId(member.getMemberId());
        bean.setInvitationId(member.getInvitationId());
        bean.setMemberName(member.getNickName());
        bean.setAccount(member.getAccount());
        bean.setUid(member.getUid());
        bean.setHeadUrl(member.getHeadPic());
        bean.setMemberStatus(member.getMemberStatus());
        bean.setRole(member.getRole());
        return bean;
    }

    @Override
    public void onDestroy() {
        // Passes teardown on to the invitation use case.
        inviteUseCase.onDestroy();
    }
}
