// Stand-in for the scene SDK's enum rule: a device data point compared with a string value.
package com.calverex.scene.core.protocol.expr.usualimpl;

import com.calverex.scene.core.enumerate.ExprType;
import com.calverex.scene.core.protocol.expr.Rule;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnumRule implements Rule {
    private final List<Object> expr = new ArrayList<>();

    private EnumRule(String dpId, String operator, Object value, ExprType type) {
        expr.add(Arrays.asList("$dp" + dpId, operator, value));
    }

    public static EnumRule newInstance(String dpId, String value, ExprType type) {
        return new EnumRule(dpId, "==", value, type);
    }

    @Override
    public List<Object> getExpr() {
        return expr;
    }
}
