package com.calverex.smart.plugin.tunilocaldebugmanager.bean;

import java.util.List;

/** The language text codes a mini app debugs. */
public class DebugCodes {
    public List<String> codes;
}
