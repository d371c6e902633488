package com.calverex.smart.device.list.api;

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
}
