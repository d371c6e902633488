package com.calverex.smart.plugin.tunithingcontrolmanager.bean;

import java.util.Map;

/** A thing-model message a device sent: its type and payload. */
public class OnReceivedThingModelMessageBody {
    public int type;
    public Map<String, Object> payload;
}
