package com.calverex.smart.plugin.tuniappinfomanager.bean;

import java.util.List;

/** Names of the app's flag resources. */
public class NGConfigParams {
    public List<String> keys;
}
