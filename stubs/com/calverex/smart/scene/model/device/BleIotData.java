// Stand-in for the scene SDK bean BleIotData: data a Bluetooth device publishes.
package com.calverex.smart.scene.model.device;

import java.io.Serializable;

public class BleIotData implements Serializable {
}
