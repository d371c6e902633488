package com.calverex.smart.plugin.tuniappinfomanager.bean;

import java.util.List;

/** Config keys, each "tab:key:subKey". */
public class ConfigParams {
    public List<String> keys;
}
