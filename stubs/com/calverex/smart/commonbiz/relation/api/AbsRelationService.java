// Stand-in for the maker's biz-bundle relation service: the current home (group) the app works in.
package com.calverex.smart.commonbiz.relation.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsRelationService extends MicroService {
    public abstract long getCurrentGid();

    public abstract void shiftCurrentRelation(long gid, String name);

    private final java.util.List<com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver> shiftObservers =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Registers an observer told when the current home changes or is removed. */
    public void registerRelationShiftObserver(com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver observer) {
        shiftObservers.add(observer);
    }

    /** The observers registered so far, for the implementation to tell of a change. */
    protected java.util.List<com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver> getRelationShiftObservers() {
        return shiftObservers;
    }
}
