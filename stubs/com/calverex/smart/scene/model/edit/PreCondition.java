// Stand-in for the scene SDK's precondition bean: when an automation may run (its effective
// period).
package com.calverex.smart.scene.model.edit;

import java.io.Serializable;
import java.util.Map;

public class PreCondition implements Serializable {
    private String id;
    private String condType;
    private Map<String, Object> expr;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCondType() { return condType; }
    public void setCondType(String condType) { this.condType = condType; }
    public Map<String, Object> getExpr() { return expr; }
    public void setExpr(Map<String, Object> expr) { this.expr = expr; }
}
