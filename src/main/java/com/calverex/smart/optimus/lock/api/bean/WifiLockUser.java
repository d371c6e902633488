/*
 * Holds one lock user's profile in public fields: name, id, avatar URL, contact, device id, owner
 * id, a userType int and a list of UnlockRelation entries. toString is the only method.
 */
package com.calverex.smart.optimus.lock.api.bean;

import java.util.List;

public class WifiLockUser {
    public String userName;
    public String userId;
    public String avatarUrl;
    public String contact;
    public String devId;

    public List<UnlockRelation> unlockRelations;
    public String ownerId;
    public int userType;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LockUser{");
        sb.append("userName='").append(userName).append('\'');
        sb.append(", userId='").append(userId).append('\'');
        sb.append(", avatarUrl='").append(avatarUrl).append('\'');
        sb.append(", contact='").append(contact).append('\'');
        sb.append(", devId='").append(devId).append('\'');
        // The unlockRelations list is printed through its own toString, or as null when unset.
        sb.append(", unlockRelations=").append(unlockRelations);
        sb.append(", ownerId='").append(ownerId).append('\'');
        sb.append(", userType=").append(userType).append('}');
        return sb.toString();
    }
}
