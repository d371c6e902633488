// Stand-in for the scene SDK bean LogDetail: one step of a scene run log.
package com.calverex.smart.scene.model.log;

import java.io.Serializable;

public class LogDetail implements Serializable {
}
