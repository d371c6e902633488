// Stand-in for the scene SDK bean RecommendScene: a recommended scene the cloud offers to add.
package com.calverex.smart.scene.model;

import java.io.Serializable;

public class RecommendScene implements Serializable {
}
