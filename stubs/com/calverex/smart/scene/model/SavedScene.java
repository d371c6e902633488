// Stand-in for the scene SDK bean SavedScene: what a save or change of a scene answers.
package com.calverex.smart.scene.model;

import java.io.Serializable;

public class SavedScene implements Serializable {
    private String ruleId;
    private String name;
    private int ruleGenre;
    private String scenarioRule;

    public String getRuleId() { return ruleId; }
    public void setRuleId(String ruleId) { this.ruleId = ruleId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getRuleGenre() { return ruleGenre; }
    public void setRuleGenre(int ruleGenre) { this.ruleGenre = ruleGenre; }
    public String getScenarioRule() { return scenarioRule; }
    public void setScenarioRule(String scenarioRule) { this.scenarioRule = scenarioRule; }
}
