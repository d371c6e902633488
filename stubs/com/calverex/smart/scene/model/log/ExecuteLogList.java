// Stand-in for the scene SDK bean ExecuteLogList: a page of scene run logs.
package com.calverex.smart.scene.model.log;

import java.io.Serializable;

public class ExecuteLogList implements Serializable {
}
