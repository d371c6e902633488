// Stand-in for the scene SDK bean RoomTag: a room tag (a group of rooms) scenes can be bound to.
package com.calverex.smart.scene.model;

import java.io.Serializable;

public class RoomTag implements Serializable {
}
