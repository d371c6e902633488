// Stand-in for the maker's biz-bundle relation bean: a home (group) the user belongs to.
package com.calverex.smart.commonbiz.relation.api.bean;

public class RelationBean {
    public long relationId;
    public String name;

    public RelationBean() {
    }

    public RelationBean(long gid, String name) {
        this.relationId = gid;
        this.name = name;
    }

    public long getGid() {
        return relationId;
    }

    public String getName() {
        return name;
    }

    public void setGid(long gid) {
        this.relationId = gid;
    }

    public void setName(String name) {
        this.name = name;
    }
}
