// Stand-in for the scene SDK bean of an enum data point an action sets: its values, in order.
package com.calverex.smart.scene.model.device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DpEnumTypeData implements Serializable {
    private List<String> value = new ArrayList<>();

    public List<String> getValue() { return value; }
    public void setValue(List<String> value) { this.value = value; }
}
