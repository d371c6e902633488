// Stand-in for the maker's biz-bundle relation API: the current home (group) the app works in.
package com.calverex.smart.commonbiz.relation.api;

public interface IRelationService {
    long getCurrentGid();

    String getCurrentName();
}
