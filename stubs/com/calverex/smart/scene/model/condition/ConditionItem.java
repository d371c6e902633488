// Stand-in for the scene SDK bean ConditionItem: an entry of the add-condition list.
package com.calverex.smart.scene.model.condition;

import java.io.Serializable;

public class ConditionItem implements Serializable {
}
