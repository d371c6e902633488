// Stand-in for the scene SDK's geofence condition builder: an area (centre, radius, name) and
// whether the condition fires on arriving, leaving, being inside or outside it. The type is the
// third item of the expression's first list, where the scene screens read it back.
package com.calverex.scene.core.protocol.b.usualimpl;

import com.calverex.scene.core.protocol.b.ConditionBuilder;

import java.util.ArrayList;
import java.util.List;

public class GeofenceConditionBuilder implements ConditionBuilder {
    private final int radius;
    private final double lat;
    private final double lon;
    private final String address;
    private final String areaType;

    public GeofenceConditionBuilder(int radius, double lat, double lon, String address, String areaType) {
        this.radius = radius;
        this.lat = lat;
        this.lon = lon;
        this.address = address;
        this.areaType = areaType;
    }

    @Override
    public int getEntityType() { return 10; }

    @Override
    public String getEntityId() { return "geofence"; }

    @Override
    public List<Object> getExpr() {
        List<Object> fence = new ArrayList<>();
        fence.add("$geofence");
        fence.add("==");
        fence.add(areaType);
        List<Object> expr = new ArrayList<>();
        expr.add(fence);
        return expr;
    }

}
