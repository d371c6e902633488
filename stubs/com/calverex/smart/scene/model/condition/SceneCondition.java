// Stand-in for the scene SDK's condition bean: what triggers an automation (a device state, a
// time, the weather ...), as the app hands it to the scene cloud.
package com.calverex.smart.scene.model.condition;

import com.calverex.scene.core.model.ICondition;
import java.io.Serializable;
import java.util.List;

public class SceneCondition implements ICondition, Serializable {
    private String id;
    private String entityId;
    private int entityType;
    private String entityName;
    private List<Object> expr;
    private List<String> exprDisplay;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public int getEntityType() { return entityType; }
    public void setEntityType(int entityType) { this.entityType = entityType; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public List<Object> getExpr() { return expr; }
    public void setExpr(List<Object> expr) { this.expr = expr; }
    public List<String> getExprDisplay() { return exprDisplay; }
    public void setExprDisplay(List<String> exprDisplay) { this.exprDisplay = exprDisplay; }
}
