package com.calverex.smart.device.list.api.data;

/**
 * Names the unit that values of the given unit are shown in.
 */
public interface IDpTranslator {
    String getDst(String unit);
}
