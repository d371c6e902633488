// Stand-in for the scene SDK's action builder contract: what one kind of action puts into a
// scene action (its executor, the entity it acts on, the executor's properties).
package com.calverex.scene.core.protocol.b;

import java.util.Map;

public interface ActionBuilder {
    String getActionExecutor();

    Map<String, Object> getExecutorProperty();

    default String getEntityId() { return null; }
}
