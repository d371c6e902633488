package com.calverex.smart.family.usecase.interf;

import com.calverex.smart.family.callback.IFamilyMemberResultCallback;

/** The members of a home, for one screen's lifetime. */
public interface IMemberUseCase {
    /** Accepts or declines the invitation to a home. */
    void processInvitation(long homeId, boolean isAccept, IFamilyMemberResultCallback resultCallback);

    void onDestroy();
}
