/*
 * Room entry for a list, identified by a numeric id that defaults to ID_ALL_DEVICE. It offers
 * separate checks for the same identity (id) and the same content (name and relationId), plus
 * equals and hashCode based on id and name.
 */
package com.calverex.smart.device.list.api.bean;

import java.io.Serializable;

public class RoomUIBean implements IRoomUIBean, Serializable {

    public static final long ID_ALL_DEVICE = -1L;

    private long id = ID_ALL_DEVICE;
    private String name;
    private boolean isDevOpen;
    private String relationId;

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getRelationId() {
        return relationId;
    }

    @Override
    public boolean isDeviceOpenHideLayout() {
        return isDevOpen;
    }

    @Override
    public long getId() {
        return this.id;
    }

    /**
     * This bean's name and relationId must be non-null here, since equals is called on them.
     */
    @Override
    public boolean hasSameContent(Object o) {
        if (o instanceof RoomUIBean) {
            RoomUIBean bean = (RoomUIBean) o;
            return name.equals(bean.name) && relationId.equals(bean.relationId);
        }
        return false;
    }

    @Override
    public boolean isSameObject(Object o) {
        return o instanceof RoomUIBean && ((RoomUIBean) o).id == id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDevOpen(boolean devOpen) {
        isDevOpen = devOpen;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RoomUIBean that = (RoomUIBean) o;

        if (id != that.id) return false;
        return name.equals(that.name);
    }

    /**
     * Always returns null, whatever old is.
     */
    @Override
    public Object diff(Object old) {
        return null;
    }

    /**
     * Adds 31 times the folded id to the name hash. For id -1 the fold gives 0, so the result is
     * just name.hashCode(); for id 5 it adds 155.
     */
    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = result + (int) (id ^ (id >>> 32)) * 31;
        return result;
    }
}
