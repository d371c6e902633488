// Stand-in for the scene SDK bean LinkLightScene: a light scene that an action can run.
package com.calverex.smart.scene.model.action;

import java.io.Serializable;

public class LinkLightScene implements Serializable {
}
