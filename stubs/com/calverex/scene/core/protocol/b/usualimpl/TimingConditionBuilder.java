// Stand-in for the scene SDK's timer condition builder: a time of day, the days it repeats on and,
// for a one-off timer, its date.
package com.calverex.scene.core.protocol.b.usualimpl;

import com.calverex.scene.core.protocol.b.ConditionBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TimingConditionBuilder implements ConditionBuilder {
    private final String timeZoneId;
    private final String loops;
    private final String time;
    private final String date;

    public TimingConditionBuilder(String timeZoneId, String loops, String time, String date) {
        this.timeZoneId = timeZoneId;
        this.loops = loops;
        this.time = time;
        this.date = date;
    }

    @Override
    public int getEntityType() { return 6; }

    @Override
    public String getEntityId() { return "timer"; }

    @Override
    public List<Object> getExpr() {
        Map<String, Object> timer = new LinkedHashMap<>();
        timer.put("timeZoneId", timeZoneId);
        timer.put("loops", loops);
        timer.put("time", time);
        timer.put("date", date);
        List<Object> expr = new ArrayList<>();
        expr.add(timer);
        return expr;
    }
}
