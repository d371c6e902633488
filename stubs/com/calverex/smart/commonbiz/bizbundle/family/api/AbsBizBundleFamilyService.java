// Stand-in for the maker's biz-bundle family service: the app tells the bundle its current home.
package com.calverex.smart.commonbiz.bizbundle.family.api;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;

public abstract class AbsBizBundleFamilyService extends MicroService {
    public abstract long getCurrentHomeId();

    /** Moves the bundle's relation service to the given home, when one is registered. */
    public void shiftCurrentFamily(long homeId, String tag) {
        AbsRelationService relation = MicroContext.findServiceByInterface(AbsRelationService.class.getName());
        if (relation != null && relation.getCurrentGid() != homeId) {
            relation.shiftCurrentRelation(homeId, tag);
        }
    }
}
