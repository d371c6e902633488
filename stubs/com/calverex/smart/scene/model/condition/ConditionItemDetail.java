// Stand-in for the scene SDK bean ConditionItemDetail: the detail of a condition entry.
package com.calverex.smart.scene.model.condition;

import java.io.Serializable;

public class ConditionItemDetail implements Serializable {
}
