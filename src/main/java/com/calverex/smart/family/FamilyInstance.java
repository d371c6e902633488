package com.calverex.smart.family;

import com.calverex.smart.family.main.listener.HomeInviteListener;

/** The family module's single home-change listener, registered while a user is logged in. */
public final class FamilyInstance {
    private static final FamilyInstance INSTANCE = new FamilyInstance();

    private final HomeInviteListener inviteListener = new HomeInviteListener() {
    };

    private FamilyInstance() {
    }

    public static FamilyInstance getInstance() {
        return INSTANCE;
    }

    public HomeInviteListener getInviteListener() {
        return inviteListener;
    }
}
