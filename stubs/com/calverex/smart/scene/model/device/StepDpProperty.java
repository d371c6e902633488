// Stand-in for the scene SDK bean of a stepped action's offered steps (percent values) in one
// direction.
package com.calverex.smart.scene.model.device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StepDpProperty implements Serializable {
    private List<Integer> value = new ArrayList<>();

    public List<Integer> getValue() { return value; }
    public void setValue(List<Integer> value) { this.value = value; }
}
