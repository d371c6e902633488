package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;

/** The gateway a sub-device (by its MAC) is paired under, as the kit's look-up answers it; no caller reads a field. */
public class GatewayBriefBean implements Serializable {
}
