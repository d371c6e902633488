// Stands in for the maker's SDK log/analytics plugin: named events with their values.
package com.calverex.smart.interior.log;

import java.util.Map;

public interface IThingLogPlugin {
    void event(String eventId, Map<String, Object> values);
}
