// Stand-in for the maker's SDK: what sub-devices the gateway of that uuid takes (SUPPORT_NONE,
// SUPPORT_FIXED with its categories, or any).
package com.calverex.smart.sdk.bean;

import java.util.List;

public class GatewayAvailableCategoryBean {
    private String uuid;
    private String availableCategoryEnum;
    private List<GatewayCategoryInfoBean> firstCategoryInfos;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getAvailableCategoryEnum() { return availableCategoryEnum; }
    public void setAvailableCategoryEnum(String availableCategoryEnum) { this.availableCategoryEnum = availableCategoryEnum; }
    public List<GatewayCategoryInfoBean> getFirstCategoryInfos() { return firstCategoryInfos; }
    public void setFirstCategoryInfos(List<GatewayCategoryInfoBean> firstCategoryInfos) { this.firstCategoryInfos = firstCategoryInfos; }
}
