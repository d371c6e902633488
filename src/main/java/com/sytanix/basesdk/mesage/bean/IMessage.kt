/*
 * Shared read-state contract implemented by every message bean type here.
 */
package com.sytanix.basesdk.mesage.bean

interface IMessage {
    /**
     * Nullable and mutable, so a message's read state can be changed in place.
     */
    var is_read: Boolean?

}
