package com.calverex.smart.family.usecase.interf;

import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.callback.IFamilyMemberResultCallback;

import java.util.List;

/** The members of a home, for one screen's lifetime. */
public interface IMemberUseCase {
    /** Accepts or declines the invitation to a home. */
    void processInvitation(long homeId, boolean isAccept, IFamilyMemberResultCallback resultCallback);

    /** The member of the home with this id, or an error when the home has none. */
    void getMemberInfo(long homeId, long memberId, IFamilyMemberDataCallback<MemberBean> callback);

    /** The home's members, its waiting invitations among them. */
    void getMemberList(long homeId, IFamilyMemberDataCallback<List<MemberBean>> callback);

    void onDestroy();
}
