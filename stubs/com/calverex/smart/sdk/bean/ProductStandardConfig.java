// Stand-in for the SDK bean ProductStandardConfig: a product's standard functions (standard code,
// strategy and the device data points each one maps to).
package com.calverex.smart.sdk.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ProductStandardConfig implements Serializable {
    public List<FunctionSchemaBean> functionSchemaList;
    public List<StatusSchemaBean> statusSchemaList;

    /** How a data point reports a standard status. */
    public static class StatusSchemaBean implements Serializable {
        public String dpCode;
        public String standardType;
        public String strategyCode;
        public String strategyValue;
    }

    public static class FunctionSchemaBean implements Serializable {
        public String standardCode;
        public String strategyCode;
        public String standardType;
        public String strategyValue;
        /** The device data points (ids) this standard function relates to, by role. */
        public Map<String, Integer> relationDpIdMaps;

        public String getStandardCode() { return standardCode; }
        public String getStrategyCode() { return strategyCode; }
        public Map<String, Integer> getRelationDpIdMaps() { return relationDpIdMaps; }
    }
}
