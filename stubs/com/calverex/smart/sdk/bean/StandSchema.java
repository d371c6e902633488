// Stand-in for the maker's SDK bean StandSchema: a product's standard functions and statuses as the
// panel reads them.
package com.calverex.smart.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class StandSchema implements Serializable {
    private List<FunctionSchemaListBean> functionSchemaList;
    private List<StatusSchemaListBean> statusSchemaList;

    public List<FunctionSchemaListBean> getFunctionSchemaList() { return functionSchemaList; }
    public void setFunctionSchemaList(List<FunctionSchemaListBean> list) { this.functionSchemaList = list; }
    public List<StatusSchemaListBean> getStatusSchemaList() { return statusSchemaList; }
    public void setStatusSchemaList(List<StatusSchemaListBean> list) { this.statusSchemaList = list; }

    public static class FunctionSchemaListBean implements Serializable {
        private String standardCode;
        private String standardType;
        private String strategyCode;
        private String strategyValue;

        public void setStandardCode(String v) { standardCode = v; }
        public void setStandardType(String v) { standardType = v; }
        public void setStrategyCode(String v) { strategyCode = v; }
        public void setStrategyValue(String v) { strategyValue = v; }
    }

    public static class StatusSchemaListBean implements Serializable {
        private String dpCode;
        private String standardType;
        private String strategyCode;
        private String strategyValue;

        public void setDpCode(String v) { dpCode = v; }
        public void setStandardType(String v) { standardType = v; }
        public void setStrategyCode(String v) { strategyCode = v; }
        public void setStrategyValue(String v) { strategyValue = v; }
    }
}
