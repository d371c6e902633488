/*
 * Empty event class with no fields, so only its type carries meaning.
 */
package com.sytanix.common.eventbus

class DeleteDeviceEvent
