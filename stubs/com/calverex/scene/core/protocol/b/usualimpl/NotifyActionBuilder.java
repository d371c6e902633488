// Stand-in for the scene SDK's notification action builder: push, SMS or call the members.
package com.calverex.scene.core.protocol.b.usualimpl;

import com.calverex.scene.core.protocol.b.ActionBuilder;
import java.util.LinkedHashMap;
import java.util.Map;

public class NotifyActionBuilder implements ActionBuilder {
    private final String executor;

    public NotifyActionBuilder(String executor) {
        this.executor = executor;
    }

    @Override
    public String getActionExecutor() { return executor; }

    @Override
    public Map<String, Object> getExecutorProperty() { return new LinkedHashMap<>(); }
}
