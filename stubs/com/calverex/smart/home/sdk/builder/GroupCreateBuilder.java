// Stand-in for the maker's SDK: the parameters of a new device group. Called members only.
package com.calverex.smart.home.sdk.builder;

import java.util.List;

/**
 * Chained setters store a new group's parameters and return the builder for the getters to read
 * back; groupType is boxed, so it stays null until setGroupType is called.
 */
public class GroupCreateBuilder {
    private long homeId;
    private String productId;
    private String name;
    private String productVer;
    private List<String> devIds;
    private Integer groupType;
    private String category;

    public GroupCreateBuilder setHomeId(long homeId) { this.homeId = homeId; return this; }
    public GroupCreateBuilder setProductId(String productId) { this.productId = productId; return this; }
    public GroupCreateBuilder setName(String name) { this.name = name; return this; }
    public GroupCreateBuilder setProductVer(String productVer) { this.productVer = productVer; return this; }
    public GroupCreateBuilder setDevIds(List<String> devIds) { this.devIds = devIds; return this; }
    public GroupCreateBuilder setGroupType(int groupType) { this.groupType = groupType; return this; }
    public GroupCreateBuilder setCategory(String category) { this.category = category; return this; }

    public long getHomeId() { return homeId; }
    public String getProductId() { return productId; }
    public String getName() { return name; }
    public String getProductVer() { return productVer; }
    public List<String> getDevIds() { return devIds; }
    /** The group's type as the app gave it, or null. */
    public Integer getGroupType() { return groupType; }
    public String getCategory() { return category; }
}
