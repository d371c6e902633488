// Stand-in for the scene SDK: a scene recommended for a device, in plain form.
package com.calverex.smart.scene.model.recommend;

public class RecommendPlainScene {
}
