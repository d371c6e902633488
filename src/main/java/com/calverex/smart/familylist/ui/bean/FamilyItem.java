/*
 * Serializable record for one family row: id, title, invitation status, inviter name, selection
 * flag and home mode. Identity rests on id alone, so equals and hashCode treat two items with the
 * same id as equal, even if their title or selection differ.
 */
package com.calverex.smart.familylist.ui.bean;

import java.io.Serializable;

public class FamilyItem implements Serializable {

    /**
     * Values for dealStatus; the adapter shows a label only for STATUS_TO_JOIN.
     */
    public final static int STATUS_ACCEPTED = 2;

    public final static int STATUS_TO_JOIN = 1;

    public static final int STATUS_REFUSED = 3;

    /**
     * Home id.
     */
    private long id;
    /**
     * The title of family
     */
    private String title;

    private int dealStatus;

    private String inviteName;

    private boolean isChoosed;

    /**
     * The adapter maps 1 and 2 to different space icons and hides the icon for any other value.
     */
    private int homeMode;

    public int getHomeMode() {
        return homeMode;
    }

    public void setHomeMode(int homeMode) {
        this.homeMode = homeMode;
    }

    public int getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(int dealStatus) {
        this.dealStatus = dealStatus;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FamilyItem that = (FamilyItem) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves; for example, id 5
        // has a zero high half and hashes to 5.
        return (int) (id ^ (id >>> 32));
    }

}
