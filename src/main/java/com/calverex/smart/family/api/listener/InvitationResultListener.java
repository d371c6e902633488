package com.calverex.smart.family.api.listener;

/** What became of an invitation dialog: accepted, declined (each may fail), or closed untouched. */
public interface InvitationResultListener {
    default void onAcceptSuccess(long homeId) {
    }

    void onAcceptFailed(long homeId);

    void onRejectSuccess(long homeId);

    void onRejectFailed(long homeId);

    void onDoNothing();
}
