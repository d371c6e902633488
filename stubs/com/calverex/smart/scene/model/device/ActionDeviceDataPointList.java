// Stand-in for the scene SDK bean ActionDeviceDataPointList: the data points a device offers as actions.
package com.calverex.smart.scene.model.device;

import java.io.Serializable;

public class ActionDeviceDataPointList implements Serializable {
}
