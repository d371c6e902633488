// Stand-in for the scene SDK bean DeviceData: a device offered as a condition.
package com.calverex.smart.scene.model.condition;

import java.io.Serializable;

public class DeviceData implements Serializable {
}
