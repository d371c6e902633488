// Stand-in for the scene SDK: the scenes recommended for a device.
package com.calverex.smart.scene.model.recommend;

public class DeviceRecommendScene {

    /** One recommended scene of the list. */
    public static class RecommendSceneData {
    }
}
