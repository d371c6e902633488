// Stand-in for the scene SDK's condition bean: what triggers an automation (a device state, a
// time, the weather ...), as the app hands it to the scene cloud.
package com.calverex.smart.scene.model.condition;

import com.calverex.scene.core.model.ICondition;
import java.io.Serializable;
import java.util.List;

public class SceneCondition implements ICondition, Serializable {
    private String id;
    private Integer condType;
    private int entityType;
    private String entityId;
    private String entitySubIds;
    private List<Object> expr;
    private ConditionExtraInfo extraInfo;
    private String defaultIconUrl;
    private String iconUrl;
    private String entityName;
    private String entityNameV2;
    private String exprDisplay;
    private String productId;
    private String productPic;
    private boolean devDelMark;
    private String deleteDevIcon;

    public SceneCondition() {
    }

    /** A copy of another condition's fields, when it is a scene condition. */
    public SceneCondition(ICondition condition) {
        if (condition instanceof SceneCondition) {
            SceneCondition c = (SceneCondition) condition;
            id = c.id; condType = c.condType; entityType = c.entityType; entityId = c.entityId;
            entitySubIds = c.entitySubIds; expr = c.expr; extraInfo = c.extraInfo; defaultIconUrl = c.defaultIconUrl;
            iconUrl = c.iconUrl; entityName = c.entityName; entityNameV2 = c.entityNameV2; exprDisplay = c.exprDisplay;
            productId = c.productId; productPic = c.productPic; devDelMark = c.devDelMark; deleteDevIcon = c.deleteDevIcon;
        } else if (condition instanceof com.calverex.scene.core.bean.ConditionBase) {
            com.calverex.scene.core.bean.ConditionBase built = (com.calverex.scene.core.bean.ConditionBase) condition;
            entityType = built.getEntityType(); entityId = built.getEntityId(); entitySubIds = built.getEntitySubIds();
            expr = built.getExpr(); extraInfo = built.getExtraInfo();
        }
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public Integer getCondType() { return condType; }
    public void setCondType(Integer condType) { this.condType = condType; }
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
    public String getDefaultIconUrl() { return defaultIconUrl; }
    public void setDefaultIconUrl(String defaultIconUrl) { this.defaultIconUrl = defaultIconUrl; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public String getEntityNameV2() { return entityNameV2; }
    public void setEntityNameV2(String entityNameV2) { this.entityNameV2 = entityNameV2; }
    public String getExprDisplay() { return exprDisplay; }
    public void setExprDisplay(String exprDisplay) { this.exprDisplay = exprDisplay; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductPic() { return productPic; }
    public void setProductPic(String productPic) { this.productPic = productPic; }
    public boolean isDevDelMark() { return devDelMark; }
    public void setDevDelMark(boolean devDelMark) { this.devDelMark = devDelMark; }
    public String getDeleteDevIcon() { return deleteDevIcon; }
    public void setDeleteDevIcon(String deleteDevIcon) { this.deleteDevIcon = deleteDevIcon; }
    /** Its built part (entity type and id, sub ids, expression, extra info); not a field of its JSON. */
    @com.alibaba.fastjson.annotation.JSONField(serialize = false, deserialize = false)
    public com.calverex.scene.core.bean.ConditionBase getCondition() {
        com.calverex.scene.core.bean.ConditionBase built = new com.calverex.scene.core.bean.ConditionBase();
        built.setEntityType(entityType); built.setEntityId(entityId); built.setEntitySubIds(entitySubIds);
        built.setExpr(expr); built.setExtraInfo(extraInfo);
        return built;
    }
}
