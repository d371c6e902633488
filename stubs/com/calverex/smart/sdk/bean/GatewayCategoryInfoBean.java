// Stand-in for the maker's SDK: one category of sub-device a gateway takes (its code and shown name).
package com.calverex.smart.sdk.bean;

public class GatewayCategoryInfoBean {
    private String categoryCode;
    private String name;

    public String getCategoryCode() { return categoryCode; }
    public void setCategoryCode(String categoryCode) { this.categoryCode = categoryCode; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    private java.util.List<ThirdCategoryDetail> thirdCategoryDetails = new java.util.ArrayList<>();

    /** The third-level categories of this category that the gateway takes. */
    public java.util.List<ThirdCategoryDetail> getThirdCategoryDetails() { return thirdCategoryDetails; }
    public void setThirdCategoryDetails(java.util.List<ThirdCategoryDetail> details) { this.thirdCategoryDetails = details; }

    /** One third-level category, by its shown name. */
    public static class ThirdCategoryDetail {
        private String thirdCategoryName;

        public String getThirdCategoryName() { return thirdCategoryName; }
        public void setThirdCategoryName(String thirdCategoryName) { this.thirdCategoryName = thirdCategoryName; }
    }
}
