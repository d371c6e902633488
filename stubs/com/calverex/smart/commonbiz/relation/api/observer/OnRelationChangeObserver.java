// Stand-in for the maker's biz-bundle relation observer: told when the current home changes.
package com.calverex.smart.commonbiz.relation.api.observer;

import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;

import java.util.List;

public interface OnRelationChangeObserver {
    void onRelationShift(long gid, String name);

    void onCurrentRelationNameChanged(String name);

    void onCurrentRelationRemoved(long gid, String name, boolean byCurrentUser);

    void onNotifyNoneRelation(boolean whenRemoved);

    void onNotifyAvailableRelationsChanged(List<RelationBean> relationList, RelationBean current);
}
