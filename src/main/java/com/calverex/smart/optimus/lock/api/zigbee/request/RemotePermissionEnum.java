/*
 * Four remote-permission options in fixed declaration order, with no attached values.
 */
package com.calverex.smart.optimus.lock.api.zigbee.request;

public enum RemotePermissionEnum {
    REMOTE_NOT_DP_KEY_ALL,
    REMOTE_NOT_DP_KEY_ADMIN,
    REMOTE_UNLOCK_ALL,
    REMOTE_UNLOCK_ADMIN;

}
