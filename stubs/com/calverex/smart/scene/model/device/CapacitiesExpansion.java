// Stand-in for the scene SDK bean of a device function's extra capacities: its step details
// (null when the function can't be turned up or down by steps).
package com.calverex.smart.scene.model.device;

import java.io.Serializable;

public class CapacitiesExpansion implements Serializable {
    private Object stepDetails;

    public Object getStepDetails() { return stepDetails; }
    public void setStepDetails(Object stepDetails) { this.stepDetails = stepDetails; }
}
