// Stand-in for the scene SDK: the scenes recommended for devices, one per device id, in the order
// the cloud lists them.
package com.calverex.smart.scene.model.recommend;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceRecommendScene extends LinkedHashMap<String, DeviceRecommendScene.RecommendSceneData> implements Serializable {

    public DeviceRecommendScene() {
    }

    public DeviceRecommendScene(Map<String, RecommendSceneData> map) {
        super(map);
    }

    /** One recommended scene of the list, and where a tap on it leads. */
    public static class RecommendSceneData implements Serializable {
        private String recommendId;
        private String recommendSource;
        private String jumpType;
        private String jumpUrl;

        public String getRecommendId() { return recommendId; }
        public void setRecommendId(String recommendId) { this.recommendId = recommendId; }
        public String getRecommendSource() { return recommendSource; }
        public void setRecommendSource(String recommendSource) { this.recommendSource = recommendSource; }
        /** "mini", "RN" or "H5": the kind of page jumpUrl names. */
        public String getJumpType() { return jumpType; }
        public void setJumpType(String jumpType) { this.jumpType = jumpType; }
        public String getJumpUrl() { return jumpUrl; }
        public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }
    }
}
