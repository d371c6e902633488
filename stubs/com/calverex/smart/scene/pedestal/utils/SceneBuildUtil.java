// Stand-in for the scene SDK's build helper: turns an action builder into a scene action.
package com.calverex.smart.scene.pedestal.utils;

import com.calverex.scene.core.protocol.b.ActionBuilder;
import com.calverex.smart.scene.model.action.SceneAction;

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
}
