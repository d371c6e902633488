// Stand-in for the maker's biz-bundle relation service: the current home (group) the app works in.
package com.calverex.smart.commonbiz.relation.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsRelationService extends MicroService {
    public abstract long getCurrentGid();

    public abstract void shiftCurrentRelation(long gid, String name);
}
