package com.calverex.smart.family.main.model;

/** Answers an invitation to a home: by its id (accept or decline) or by a shared invitation code. */
public interface IFamilyInvitationModel {
    void processInvitation(long homeId, boolean isAccept);

    void processInvitationByShareCode(String cipher);

    void onDestroy();
}
