// Stand-in for the scene SDK bean RecommendScene: a recommended scene the cloud offers to add.
package com.calverex.smart.scene.model;

import java.io.Serializable;

public class RecommendScene implements Serializable {
    /** Whether the recommended scene is a manual scene or an automation (RuleGenre codes). */
    private int ruleGenre;

    public int getRuleGenre() { return ruleGenre; }
    public void setRuleGenre(int ruleGenre) { this.ruleGenre = ruleGenre; }

    /** The recommended scene's name, shown as the detail page's title. */
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    /** The card's background image, its colour ("#RRGGBB") and how often it was added. */
    private String background;
    private String color;
    private String hotCount;

    public String getBackground() { return background; }
    public String getColor() { return color; }
    public String getHotCount() { return hotCount; }

    /** What starts the recommended scene, and what it does; the detail page lists both. */
    private java.util.List<com.calverex.smart.scene.model.condition.SceneCondition> conditions;
    private java.util.List<com.calverex.smart.scene.model.action.SceneAction> actions;

    public java.util.List<com.calverex.smart.scene.model.condition.SceneCondition> getConditions() { return conditions; }
    public void setConditions(java.util.List<com.calverex.smart.scene.model.condition.SceneCondition> conditions) { this.conditions = conditions; }
    public java.util.List<com.calverex.smart.scene.model.action.SceneAction> getActions() { return actions; }
    public void setActions(java.util.List<com.calverex.smart.scene.model.action.SceneAction> actions) { this.actions = actions; }

    private String recommendId;
    private String jumpUrl;
    /** The older numeric id of the recommendation, where the cloud gives one. */
    private long id;
    /** Which recommender offered it; dismissing it names it. */
    private String recommendSource;
    /** "mini", "RN" or "H5": the kind of page jumpUrl names. */
    private String jumpType;
    /** The recommendation's cover image. */
    private String coverIcon;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getRecommendSource() { return recommendSource; }
    public void setRecommendSource(String recommendSource) { this.recommendSource = recommendSource; }
    public String getJumpType() { return jumpType; }
    public void setJumpType(String jumpType) { this.jumpType = jumpType; }
    public String getCoverIcon() { return coverIcon; }
    public void setCoverIcon(String coverIcon) { this.coverIcon = coverIcon; }

    /** The recommendation's id in the cloud. */
    public String getRecommendId() { return recommendId; }
    public void setRecommendId(String recommendId) { this.recommendId = recommendId; }
    /** The page a click on the recommendation opens, where the cloud names one. */
    public String getJumpUrl() { return jumpUrl; }
    public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }

    /** Manual scene or automation, from ruleGenre. */
    public com.calverex.smart.scene.model.constant.SceneType sceneType() {
        return com.calverex.smart.scene.model.constant.SceneType.getByValue(ruleGenre);
    }
}
