// Stand-in for the maker's biz-bundle relation service: the current home (group) the app works in.
package com.calverex.smart.commonbiz.relation.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsRelationService extends MicroService implements IRelationService {
    public abstract long getCurrentGid();

    public abstract void shiftCurrentRelation(long gid, String name);

    private final java.util.List<com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver> relationObservers =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The current home's name; null when the service keeps none. */
    public String getCurrentName() {
        return null;
    }

    public void registerRelationShiftObserver(com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver observer) {
        relationObservers.add(observer);
        // A new observer is told the current home at once, as the callers' initial fetch expects.
        long gid = getCurrentGid();
        if (gid != 0L) {
            String name = getCurrentName();
            observer.onRelationShift(gid, name == null ? "" : name);
        }
    }

    public void unregisterRelationShiftObserver(com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver observer) {
        relationObservers.remove(observer);
    }

    /** Tells the registered observers that the current home is now gid. */
    protected void notifyRelationShift(long gid, String name) {
        for (com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver o : relationObservers) {
            o.onRelationShift(gid, name);
        }
    }

    /** The observers registered so far, for the implementation to tell of a change. */
    protected java.util.List<com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver> getRelationShiftObservers() {
        return relationObservers;
    }
}
