// Stand-in for the scene SDK bean ExecuteLogDetail: the detail of a scene run log.
package com.calverex.smart.scene.model.log;

import java.io.Serializable;

public class ExecuteLogDetail implements Serializable {
}
