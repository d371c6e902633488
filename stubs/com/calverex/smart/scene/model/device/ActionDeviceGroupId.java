// Stand-in for the scene SDK bean ActionDeviceGroupId: a device group an action can address.
package com.calverex.smart.scene.model.device;

import java.io.Serializable;

public class ActionDeviceGroupId implements Serializable {
}
