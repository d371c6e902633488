// Stand-in for the scene SDK bean FaceDeviceMember: a member known to a face-recognition device.
package com.calverex.smart.scene.model.device;

import java.io.Serializable;

public class FaceDeviceMember implements Serializable {
}
