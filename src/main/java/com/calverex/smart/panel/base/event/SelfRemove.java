package com.calverex.smart.panel.base.event;

/** Posted on the event bus when the user removes the device or group whose panel is open. */
public class SelfRemove {
}
