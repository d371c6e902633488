// Stand-in for the maker's biz-bundle relation service: one home (relation) of the user.
package com.calverex.smart.commonbiz.relation.api.bean;

public class RelationBean {
    public long relationId;
    public String name;
}
