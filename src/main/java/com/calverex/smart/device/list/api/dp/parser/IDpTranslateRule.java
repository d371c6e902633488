package com.calverex.smart.device.list.api.dp.parser;

import com.calverex.smart.device.list.api.data.IDpTranslator;
import com.calverex.smart.dp.parser.api.INumDp;

/**
 * Turns a value dp's raw value into the text of another unit; the translator names the unit.
 */
public interface IDpTranslateRule {
    String getUnit(String unit, INumDp dp);

    void setTranslator(IDpTranslator translator);

    String translate(String unit, INumDp dpParser, int cmd);

    String translateNoUnit(String unit, INumDp dpParser, int cmd);
}
