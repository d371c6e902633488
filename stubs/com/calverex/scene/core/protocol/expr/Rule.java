// Stand-in for the scene SDK's condition rule: the expression a condition matches against.
package com.calverex.scene.core.protocol.expr;

import java.util.List;

public interface Rule {
    /** The expression, as a condition's expr holds it: [[left, operator, value]]. */
    List<Object> getExpr();
}
