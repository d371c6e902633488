// Stand-in for the scene SDK bean SectionRecommendSceneV2: a section of recommended scenes.
package com.calverex.smart.scene.model.recommend;

import java.io.Serializable;
import java.util.List;

public class SectionRecommendSceneV2 implements Serializable {
    private String categoryCode;
    private String name;
    private List<RecommendSceneV2> templates;

    public String getCategoryCode() { return categoryCode; }
    public void setCategoryCode(String categoryCode) { this.categoryCode = categoryCode; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public List<RecommendSceneV2> getTemplates() { return templates; }
    public void setTemplates(List<RecommendSceneV2> templates) { this.templates = templates; }

}
