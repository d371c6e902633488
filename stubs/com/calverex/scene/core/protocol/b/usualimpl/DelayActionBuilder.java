// Stand-in for the scene SDK's delay action builder: wait the given minutes and seconds.
package com.calverex.scene.core.protocol.b.usualimpl;

import com.calverex.scene.core.protocol.b.ActionBuilder;
import java.util.LinkedHashMap;
import java.util.Map;

public class DelayActionBuilder implements ActionBuilder {
    private final int minutes;
    private final int seconds;

    public DelayActionBuilder(int minutes, int seconds) {
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public String getActionExecutor() { return "delay"; }

    @Override
    public Map<String, Object> getExecutorProperty() {
        Map<String, Object> property = new LinkedHashMap<>();
        property.put("minutes", String.valueOf(minutes));
        property.put("seconds", String.valueOf(seconds));
        return property;
    }
}
