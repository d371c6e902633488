// Stand-in for the scene SDK bean LockDeviceMember: a member of a lock that a condition can name.
package com.calverex.smart.scene.model.condition;

import java.io.Serializable;

public class LockDeviceMember implements Serializable {
}
