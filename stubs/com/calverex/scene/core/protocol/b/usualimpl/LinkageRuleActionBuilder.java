// Stand-in for the scene SDK's linkage action builder: run, enable or disable another scene.
package com.calverex.scene.core.protocol.b.usualimpl;

import com.calverex.scene.core.protocol.b.ActionBuilder;
import java.util.LinkedHashMap;
import java.util.Map;

public class LinkageRuleActionBuilder implements ActionBuilder {
    private final String ruleId;
    private final String executor;

    public LinkageRuleActionBuilder(String ruleId, String executor) {
        this.ruleId = ruleId;
        this.executor = executor;
    }

    @Override
    public String getActionExecutor() { return executor; }

    @Override
    public String getEntityId() { return ruleId; }

    @Override
    public Map<String, Object> getExecutorProperty() { return new LinkedHashMap<>(); }
}
