// Stand-in for the maker's biz-bundle relation service: told when the user's homes change.
package com.calverex.smart.commonbiz.relation.api.observer;

import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;

import java.util.List;

public interface OnRelationChangeObserver {
    void onCurrentRelationNameChanged(String name);

    void onCurrentRelationRemoved(long relationId, String name, boolean flag);

    void onNotifyAvailableRelationsChanged(List<RelationBean> relationList, RelationBean current);

    void onNotifyNoneRelation(boolean noneRelation);

    void onRelationShift(long relationId, String name);
}
