// Stand-in for the scene SDK's build helper: turns an action builder into a scene action.
package com.calverex.smart.scene.pedestal.utils;

import com.calverex.scene.core.protocol.b.ActionBuilder;
import com.calverex.scene.core.protocol.b.ConditionBuilder;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;

public final class SceneBuildUtil {
    private SceneBuildUtil() {
    }

    public static SceneAction buildAction(String type, ActionBuilder builder) {
        SceneAction action = new SceneAction();
        action.setActionExecutor(builder.getActionExecutor());
        action.setEntityId(builder.getEntityId());
        action.setExecutorProperty(builder.getExecutorProperty());
        return action;
    }

    public static SceneCondition buildCondition(String type, ConditionBuilder builder) {
        SceneCondition condition = new SceneCondition();
        condition.setEntityType(builder.getEntityType());
        condition.setEntityId(builder.getEntityId());
        condition.setEntitySubIds(builder.getEntitySubIds());
        condition.setExpr(builder.getExpr());
        return condition;
    }
}
