// Stand-in for the scene SDK's scene bean: a manual scene or an automation with its conditions,
// actions, preconditions and look, as the app hands it to the scene cloud.
package com.calverex.smart.scene.model;

import com.calverex.scene.core.model.ILinkageRule;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.constant.SceneType;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.edit.PreCondition;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NormalScene implements ILinkageRule, Serializable {
    private String id;
    private String name;
    private String coverIcon;
    private String displayColor;
    private boolean stickyOnTop;
    private boolean enabled;
    private int matchType;
    private int subMatchType;
    private int ruleGenre;
    private List<String> roomIds;
    private List<SceneCondition> conditions;
    private List<SceneAction> actions;
    private List<SceneCondition> statusConditions;
    private List<PreCondition> preConditions;

    public NormalScene() {
    }

    /** A copy whose lists are new lists holding the same items. */
    public NormalScene(NormalScene other) {
        id = other.id;
        name = other.name;
        coverIcon = other.coverIcon;
        displayColor = other.displayColor;
        stickyOnTop = other.stickyOnTop;
        enabled = other.enabled;
        matchType = other.matchType;
        subMatchType = other.subMatchType;
        ruleGenre = other.ruleGenre;
        roomIds = copy(other.roomIds);
        conditions = copy(other.conditions);
        actions = copy(other.actions);
        statusConditions = copy(other.statusConditions);
        preConditions = copy(other.preConditions);
    }

    private static <T> List<T> copy(List<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCoverIcon() { return coverIcon; }
    public void setCoverIcon(String coverIcon) { this.coverIcon = coverIcon; }
    public String getDisplayColor() { return displayColor; }
    public void setDisplayColor(String displayColor) { this.displayColor = displayColor; }
    public boolean isStickyOnTop() { return stickyOnTop; }
    public void setStickyOnTop(boolean stickyOnTop) { this.stickyOnTop = stickyOnTop; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public int getMatchType() { return matchType; }
    public void setMatchType(int matchType) { this.matchType = matchType; }
    public int getSubMatchType() { return subMatchType; }
    public void setSubMatchType(int subMatchType) { this.subMatchType = subMatchType; }
    public int getRuleGenre() { return ruleGenre; }
    public void setRuleGenre(int ruleGenre) { this.ruleGenre = ruleGenre; }
    public List<String> getRoomIds() { return roomIds; }
    public void setRoomIds(List<String> roomIds) { this.roomIds = roomIds; }
    public List<SceneCondition> getConditions() { return conditions; }
    public void setConditions(List<SceneCondition> conditions) { this.conditions = conditions; }
    public List<SceneAction> getActions() { return actions; }
    public void setActions(List<SceneAction> actions) { this.actions = actions; }
    public List<SceneCondition> getStatusConditions() { return statusConditions; }
    public void setStatusConditions(List<SceneCondition> statusConditions) { this.statusConditions = statusConditions; }
    public List<PreCondition> getPreConditions() { return preConditions; }
    public void setPreConditions(List<PreCondition> preConditions) { this.preConditions = preConditions; }

    /** The kind of this rule: manual scene or automation, as its rule genre says. */
    public SceneType sceneType() { return SceneType.getByValue(ruleGenre); }
}
