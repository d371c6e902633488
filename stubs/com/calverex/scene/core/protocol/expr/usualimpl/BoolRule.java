// Stand-in for the scene SDK's bool rule: a device data point compared with a boolean value.
package com.calverex.scene.core.protocol.expr.usualimpl;

import com.calverex.scene.core.enumerate.ExprType;
import com.calverex.scene.core.protocol.expr.Rule;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BoolRule implements Rule {
    private final List<Object> expr = new ArrayList<>();

    private BoolRule(String dpId, String operator, Object value, ExprType type) {
        expr.add(Arrays.asList("$dp" + dpId, operator, value));
    }

    public static BoolRule newInstance(String dpId, Boolean value, ExprType type) {
        return new BoolRule(dpId, "==", value, type);
    }

    @Override
    public List<Object> getExpr() {
        return expr;
    }
}
