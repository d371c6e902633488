package com.calverex.smart.device.list.api.data;

import com.calverex.smart.dp.parser.api.IDpParser;

/**
 * Turns a dp's value into the text the device list shows for it.
 */
public interface IDpTranslatorManager {
    /** The text for parser's value on device devId at time; display is the parser's own text. */
    String translate(String devId, long time, IDpParser<Object> parser, String display);
}
