package com.calverex.group_usecase_api.core.model;

/**
 * A model that knows the group's devices as first loaded, and so whether the selection changed.
 */
public interface IProxyGroupModel extends IGroupModel {
    boolean isDataEmpty();
}
