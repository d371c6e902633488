// Stand-in for the scene SDK bean SectionRecommendSceneV2: a section of recommended scenes.
package com.calverex.smart.scene.model.recommend;

import java.io.Serializable;

public class SectionRecommendSceneV2 implements Serializable {
}
