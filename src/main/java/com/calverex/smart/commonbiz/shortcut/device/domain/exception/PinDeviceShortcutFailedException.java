package com.calverex.smart.commonbiz.shortcut.device.domain.exception;

/**
 * The launcher did not take the request to pin a device's shortcut.
 */
public class PinDeviceShortcutFailedException extends Exception {
}
