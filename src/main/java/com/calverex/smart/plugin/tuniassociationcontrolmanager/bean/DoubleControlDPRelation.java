package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import java.util.List;
import java.util.Map;

/**
 * The main device's dp ids, the linked device's, and which of the latter follows each of the former.
 */
public class DoubleControlDPRelation {
    public List<String> dpIds;
    public List<String> subDpIds;
    public Map<String, String> dpIdMap;
}
