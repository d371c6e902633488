package com.calverex.smart.plugin.tuniappinfomanager.bean;

import java.util.List;

/** The third-party service types asked about. */
public class ThirdPartyServiceParams {
    public List<Integer> types;
}
