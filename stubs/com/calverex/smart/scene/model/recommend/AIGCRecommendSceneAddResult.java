// Stand-in for the scene SDK bean AIGCRecommendSceneAddResult: the outcome of adding generated recommendations.
package com.calverex.smart.scene.model.recommend;

import java.io.Serializable;

public class AIGCRecommendSceneAddResult implements Serializable {
}
