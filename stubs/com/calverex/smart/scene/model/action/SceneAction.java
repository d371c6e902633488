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
}
