/*
 * Describes one recommended scene template for display: identity and naming, icon lists for
 * conditions and actions, a cover colour, a description and a rule genre. Besides plain getters
 * and setters it offers three derived reads. getColor always yields a "#"-prefixed colour string,
 * getIcon picks the first rule icon or null, and sceneType turns the numeric rule genre into a
 * SceneType.
 */
package com.calverex.smart.scene.model.recommend;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.scene.model.constant.SceneType;

import java.io.Serializable;
import java.util.List;

public class RecommendSceneV2 implements Serializable {

    private long id;
    private String templateCode;
    private String templateName;
    private List<String> conditionIcons;
    private List<String> actionIcons;
    private String displayColor;
    private String description;
    private List<String> ruleIcon;

    private boolean filterRoom;
    private int ruleGenre;

    /**
     * Fallback colour body without the leading "#"; getColor adds the prefix, so values stored in
     * displayColor are expected in the same bare form.
     */
    public static final String defaultCoverColor = "63A993";

    public List<String> getActionIcons() {
        return actionIcons;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either falls back to the default;
     * displayColor "FF0000" gives "#FF0000". Use getDisplayColor for the raw stored value.
     */
    public String getColor() {
        return "#".concat(TextUtils.isEmpty(displayColor) ? defaultCoverColor : displayColor);
    }

    public List<String> getConditionIcons() {
        return conditionIcons;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    /**
     * Returns null for a null or empty ruleIcon list, otherwise only the first element; later
     * icons are ignored here.
     */
    @Nullable
    public String getIcon() {
        if (null == ruleIcon || ruleIcon.isEmpty()) {
            return null;
        }
        return ruleIcon.get(0);
    }

    public long getId() {
        return id;
    }

    public int getRuleGenre() {
        return ruleGenre;
    }

    public List<String> getRuleIcon() {
        return ruleIcon;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public String getTemplateName() {
        return templateName;
    }

    public boolean isFilterRoom() {
        return filterRoom;
    }

    /**
     * Looks up the SceneType for ruleGenre through SceneType.getByValue; ruleGenre is 0 until
     * setRuleGenre is called.
     */
    public SceneType sceneType() {
        return SceneType.getByValue(ruleGenre);
    }

    public void setActionIcons(List<String> actionIcons) {
        this.actionIcons = actionIcons;
    }

    public void setConditionIcons(List<String> conditionIcons) {
        this.conditionIcons = conditionIcons;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public void setFilterRoom(boolean filterRoom) {
        this.filterRoom = filterRoom;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRuleGenre(int ruleGenre) {
        this.ruleGenre = ruleGenre;
    }

    public void setRuleIcon(List<String> ruleIcon) {
        this.ruleIcon = ruleIcon;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
