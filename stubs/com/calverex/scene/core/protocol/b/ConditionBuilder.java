// Stand-in for the scene SDK's condition builder contract: what one kind of condition puts into a
// scene condition (its entity type and id, the sub ids it watches, its expression).
package com.calverex.scene.core.protocol.b;

import java.util.List;

public interface ConditionBuilder {
    int getEntityType();

    String getEntityId();

    List<Object> getExpr();

    default String getEntitySubIds() { return null; }
}
