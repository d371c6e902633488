// Stand-in for the scene SDK's sunrise/sunset condition rule: which of the two it is.
package com.calverex.scene.core.protocol.expr.usualimpl;

public class SunSetRiseRule {
    public enum SunType {
        SUNSET,
        SUNRISE
    }
}
