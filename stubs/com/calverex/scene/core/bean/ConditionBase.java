// Stand-in for the scene SDK's built condition: the entity type and id, the sub ids it watches,
// its expression and extra info, as a condition builder makes them.
package com.calverex.scene.core.bean;

import com.calverex.scene.core.model.ICondition;
import com.calverex.smart.scene.model.condition.ConditionExtraInfo;
import java.io.Serializable;
import java.util.List;

public class ConditionBase implements ICondition, Serializable {
    private int entityType;
    private String entityId;
    private String entitySubIds;
    private List<Object> expr;
    private ConditionExtraInfo extraInfo;

    public int getEntityType() { return entityType; }
    public void setEntityType(int entityType) { this.entityType = entityType; }
    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public String getEntitySubIds() { return entitySubIds; }
    public void setEntitySubIds(String entitySubIds) { this.entitySubIds = entitySubIds; }
    public List<Object> getExpr() { return expr; }
    public void setExpr(List<Object> expr) { this.expr = expr; }
    public ConditionExtraInfo getExtraInfo() { return extraInfo; }
    public void setExtraInfo(ConditionExtraInfo extraInfo) { this.extraInfo = extraInfo; }
}
