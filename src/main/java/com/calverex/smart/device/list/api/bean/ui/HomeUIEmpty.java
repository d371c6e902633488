package com.calverex.smart.device.list.api.bean.ui;

/**
 * Home list item shown in place of a room's devices when it has none; admin says whether the
 * add-device button shows.
 */
public class HomeUIEmpty implements IHomeUIItem {

    private final String relationId;

    private final boolean admin;

    public HomeUIEmpty(String relationId, boolean admin) {
        this.relationId = relationId;
        this.admin = admin;
    }

    public String getRelationId() {
        return relationId;
    }

    public boolean isAdmin() {
        return admin;
    }
}
