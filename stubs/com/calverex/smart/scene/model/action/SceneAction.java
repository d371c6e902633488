// Stand-in for the scene SDK's action bean: what a scene does (issue a device command, run or
// switch another scene, notify, wait), as the app hands it to the scene cloud.
package com.calverex.smart.scene.model.action;

import com.calverex.scene.core.model.IAction;
import java.io.Serializable;
import java.util.Map;

public class SceneAction implements IAction, Serializable {
    private String id;
    private String actionExecutor;
    private String entityId;
    private String entityName;
    private Map<String, Object> executorProperty;
    private Map<String, Object> extraProperty;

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
}
