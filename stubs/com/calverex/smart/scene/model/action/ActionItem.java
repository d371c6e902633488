// Stand-in for the scene SDK bean ActionItem: an entry of the add-action list.
package com.calverex.smart.scene.model.action;

import java.io.Serializable;

public class ActionItem implements Serializable {
}
