// Stand-in for the scene SDK bean StandardSceneInfo: the gateway scene ids of a local scene.
package com.calverex.smart.scene.model.device;

import java.io.Serializable;

public class StandardSceneInfo implements Serializable {
}
