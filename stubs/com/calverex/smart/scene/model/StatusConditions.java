// Stand-in for the scene SDK's status conditions: the conditions that must hold while a scene's
// effect scope applies.
package com.calverex.smart.scene.model;

import java.io.Serializable;
import java.util.List;

public class StatusConditions<T> implements Serializable {
    private List<T> conditions;

    public StatusConditions(List<T> conditions) {
        this.conditions = conditions;
    }

    public List<T> getConditions() {
        return conditions;
    }

    public void setConditions(List<T> conditions) {
        this.conditions = conditions;
    }
}
