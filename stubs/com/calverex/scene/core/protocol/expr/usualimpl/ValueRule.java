// Stand-in for the scene SDK's value rule: a device data point compared with a number.
package com.calverex.scene.core.protocol.expr.usualimpl;

import com.calverex.scene.core.enumerate.ExprType;
import com.calverex.scene.core.protocol.expr.Rule;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ValueRule implements Rule {
    private final List<Object> expr = new ArrayList<>();

    private ValueRule(String dpId, String operator, Object value, ExprType type) {
        expr.add(Arrays.asList("$dp" + dpId, operator, value));
    }

    public static ValueRule newInstance(String dpId, String op, int value, ExprType type) {
        return new ValueRule(dpId, op, value, type);
    }

    @Override
    public List<Object> getExpr() {
        return expr;
    }
}
