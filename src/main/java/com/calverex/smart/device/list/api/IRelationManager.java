package com.calverex.smart.device.list.api;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The device list's view of the relation (home) it shows: which one it is, and what the user may
 * do in it.
 */
public interface IRelationManager {

    /** The id of the home the list shows; 0 when none is chosen. */
    long relationId();

    /** Whether the user is an admin or the owner of the home. */
    boolean isAdmin();

    /** Whether the user is an admin whose rights the home restricts. */
    boolean isAdminRestricted();

    /** Runs the callback only when the user is an admin of the home whose rights are not restricted. */
    default void adminWithRestrictionCheck(Context context, Function0<Unit> callback) {
        if (isAdmin() && !isAdminRestricted()) {
            callback.invoke();
        }
    }
}
