// Stand-in for the scene SDK bean ServiceInfo: the state of a notification service.
package com.calverex.smart.scene.model.action;

import java.io.Serializable;

public class ServiceInfo implements Serializable {
}
