package com.calverex.smart.family;

import com.calverex.smart.family.callback.IFamilyMemberResultCallback;
import com.calverex.smart.family.usecase.interf.IInviteMemberUseCase;
import com.calverex.smart.family.usecase.interf.IMemberUseCase;

/** Member operations; answering an invitation goes through the invitation use case. */
public class MemberUseCaseImpl implements IMemberUseCase {
    private final IInviteMemberUseCase inviteUseCase = InviteMemberUseCaseImpl.create();

    @Override
    public void processInvitation(long homeId, boolean isAccept, IFamilyMemberResultCallback resultCallback) {
        inviteUseCase.processInvitation(homeId, isAccept, resultCallback);
    }

    @Override
    public void onDestroy() {
        inviteUseCase.onDestroy();
    }
}
