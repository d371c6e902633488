// Stand-in for the maker's biz-bundle relation bean: a home (group) the user belongs to.
package com.calverex.smart.commonbiz.relation.api.bean;

public class RelationBean {
    private long gid;
    private String name;

    public RelationBean(long gid, String name) {
        this.gid = gid;
        this.name = name;
    }

    public long getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }
}
