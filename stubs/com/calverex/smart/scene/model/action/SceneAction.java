// Stand-in for the scene SDK's action bean: what a scene does (issue a device command, run or
// switch another scene, notify, wait), as the app hands it to the scene cloud.
package com.calverex.smart.scene.model.action;

import com.calverex.scene.core.model.IAction;
import java.io.Serializable;
import java.util.Map;
import com.calverex.smart.sdk.bean.UiInfo;
import java.util.List;

public class SceneAction implements IAction, Serializable {
    private String id;
    private String actionExecutor;
    private String entityId;
    private String entityName;
    private Map<String, Object> executorProperty;
    private Map<String, Object> extraProperty;
    private boolean scenarioV2StandardAbility;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getActionExecutor() { return actionExecutor; }
    public void setActionExecutor(String actionExecutor) { this.actionExecutor = actionExecutor; }
    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public Map<String, Object> getExecutorProperty() { return executorProperty; }
    public void setExecutorProperty(Map<String, Object> executorProperty) { this.executorProperty = executorProperty; }
    public Map<String, Object> getExtraProperty() { return extraProperty; }
    public void setExtraProperty(Map<String, Object> extraProperty) { this.extraProperty = extraProperty; }

    private com.calverex.smart.sdk.bean.UiInfo androidUiInfo;
    private String uiid;
    private String pid;
    private long i18nTime;

    /** The device panel an infrared action is edited in. */
    public com.calverex.smart.sdk.bean.UiInfo getAndroidUiInfo() { return androidUiInfo; }
    public void setAndroidUiInfo(com.calverex.smart.sdk.bean.UiInfo androidUiInfo) { this.androidUiInfo = androidUiInfo; }
    public String getUiid() { return uiid; }
    public void setUiid(String uiid) { this.uiid = uiid; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public long getI18nTime() { return i18nTime; }
    public void setI18nTime(long i18nTime) { this.i18nTime = i18nTime; }

    private String actionDisplay;
    private Map<String, List<String>> actionDisplayNew;
    private boolean devDelMark;
    private String devIcon;
    private boolean isDevOnline;
    private String productId;
    private String productPic;
    private String deleteDevIcon;
    private String defaultIconUrl;
    private UiInfo uiInfo;
    private RelationGroup relationGroup;
    private String ruleId;
    public String getActionDisplay() { return actionDisplay; }
    public void setActionDisplay(String actionDisplay) { this.actionDisplay = actionDisplay; }
    public Map<String, List<String>> getActionDisplayNew() { return actionDisplayNew; }
    public void setActionDisplayNew(Map<String, List<String>> actionDisplayNew) { this.actionDisplayNew = actionDisplayNew; }
    public boolean isDevDelMark() { return devDelMark; }
    public void setDevDelMark(boolean devDelMark) { this.devDelMark = devDelMark; }
    public String getDevIcon() { return devIcon; }
    public void setDevIcon(String devIcon) { this.devIcon = devIcon; }
    public boolean isDevOnline() { return isDevOnline; }
    public void setDevOnline(boolean isDevOnline) { this.isDevOnline = isDevOnline; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductPic() { return productPic; }
    public void setProductPic(String productPic) { this.productPic = productPic; }
    public String getDeleteDevIcon() { return deleteDevIcon; }
    public void setDeleteDevIcon(String deleteDevIcon) { this.deleteDevIcon = deleteDevIcon; }
    public String getDefaultIconUrl() { return defaultIconUrl; }
    public void setDefaultIconUrl(String defaultIconUrl) { this.defaultIconUrl = defaultIconUrl; }
    public UiInfo getUiInfo() { return uiInfo; }
    public void setUiInfo(UiInfo uiInfo) { this.uiInfo = uiInfo; }
    public RelationGroup getRelationGroup() { return relationGroup; }
    public void setRelationGroup(RelationGroup relationGroup) { this.relationGroup = relationGroup; }
    public String getRuleId() { return ruleId; }
    public void setRuleId(String ruleId) { this.ruleId = ruleId; }

    public SceneAction() {
    }

    /** A copy of a built action's executor, entity and properties. */
    public SceneAction(IAction action) {
        if (action instanceof SceneAction) {
            SceneAction other = (SceneAction) action;
            this.id = other.id;
            this.actionExecutor = other.actionExecutor;
            this.entityId = other.entityId;
            this.entityName = other.entityName;
            this.executorProperty = other.executorProperty;
            this.extraProperty = other.extraProperty;
        } else if (action instanceof com.calverex.scene.core.bean.ActionBase) {
            com.calverex.scene.core.bean.ActionBase built = (com.calverex.scene.core.bean.ActionBase) action;
            this.actionExecutor = built.getActionExecutor();
            this.entityId = built.getEntityId();
            this.executorProperty = built.getExecutorProperty();
            this.extraProperty = built.getExtraProperty();
        }
    }

    private boolean lightScenarioLib;
    private boolean lightSceneFromMiniApp;

    /**
     * The gateway's own copy of this action (a scene kept on a Zigbee gateway): its sid, gid and
     * gwId, kept in extraProperty; null when the action has none.
     */
    public String[] getStandardSceneInfo() {
        if (!containStandardSceneInfo()) return null;
        return new String[] {String.valueOf(extraProperty.get("sid")), String.valueOf(extraProperty.get("gid")),
                String.valueOf(extraProperty.get("gwId"))};
    }
    public void setStandardSceneInfo(String[] info) {
        if (info == null) { clearStandardSceneInfo(); return; }
        if (extraProperty == null) extraProperty = new java.util.HashMap<>();
        extraProperty.put("sid", info[0]);
        extraProperty.put("gid", info[1]);
        extraProperty.put("gwId", info[2]);
    }
    /** Whether a gateway runs this action locally. */
    public boolean isLocalAction() { return containStandardSceneInfo(); }
    public void clearStandardSceneInfo() {
        if (extraProperty == null) return;
        extraProperty.remove("sid");
        extraProperty.remove("gid");
        extraProperty.remove("gwId");
    }
    /** Whether the action runs a light scene of the light scenario library. */
    public boolean isLightScenarioLib() { return lightScenarioLib; }
    public void setLightScenarioLib(boolean lightScenarioLib) { this.lightScenarioLib = lightScenarioLib; }
    /** Whether the light scene was made in a mini app (which gives its icon and subtitle). */
    public boolean isLightSceneFromMiniApp() { return lightSceneFromMiniApp; }
    public void setLightSceneFromMiniApp(boolean lightSceneFromMiniApp) { this.lightSceneFromMiniApp = lightSceneFromMiniApp; }
    /** Whether the action is a standard ability of a scenario (v2) standard control page. */
    public boolean isScenarioV2StandardAbility() { return scenarioV2StandardAbility; }
    public void setScenarioV2StandardAbility(boolean scenarioV2StandardAbility) { this.scenarioV2StandardAbility = scenarioV2StandardAbility; }
    /** Whether extraProperty holds the gateway scene's sid, gid and gwId. */
    public boolean containStandardSceneInfo() {
        return extraProperty != null && extraProperty.containsKey("sid") && extraProperty.containsKey("gid")
                && extraProperty.containsKey("gwId");
    }
    /** Whether the gateway scene's sid, gid and gwId are all there and not empty. */
    public boolean validateStandardSceneInfo() {
        String[] info = getStandardSceneInfo();
        if (info == null) return false;
        for (String part : info) {
            if (part == null || part.isEmpty() || "null".equals(part)) return false;
        }
        return true;
    }

    /** isDevOnline, as the action screens read it. */
    public boolean getDevOnline() { return isDevOnline; }
}
