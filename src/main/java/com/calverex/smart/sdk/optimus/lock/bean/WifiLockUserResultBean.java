/*
 * Holds a lock's users split into two lists, one of FamilyMemberBean and one of
 * NonFamilyMemberBean, each a mutable nested holder with its own fields and unlock id list. Both
 * outer lists stay null until their setters run. The toString methods nest: the outer one appends
 * each list, and each list prints its elements through the nested toString methods, giving one
 * line for the whole result.
 */
package com.calverex.smart.sdk.optimus.lock.bean;

import java.util.List;

public class WifiLockUserResultBean {
    /**
     * Null until setFamilyMember is called, in which case toString prints familyMember=null.
     */
    private List<FamilyMemberBean> familyMember;
    private List<NonFamilyMemberBean> nonFamilyMember;

    /**
     * Static nested class, so entries can be built without an outer WifiLockUserResultBean
     * instance.
     */
    public static class FamilyMemberBean {
        private String avatar;
        private String devId;
        private String familyUserId;
        private String gid;
        private List<String> unlockIds;
        private String userAccount;
        private String userId;
        private String userName;
        /**
         * The explicit false equals the boolean default; this is the only field with an
         * initializer.
         */
        private boolean admin = false;

        public String getAvatar() {
            return this.avatar;
        }

        public String getDevId() {
            return this.devId;
        }

        public String getFamilyUserId() {
            return this.familyUserId;
        }

        public String getGid() {
            return this.gid;
        }

        public List<String> getUnlockIds() {
            return this.unlockIds;
        }

        public String getUserAccount() {
            return this.userAccount;
        }

        public String getUserId() {
            return this.userId;
        }

        public String getUserName() {
            return this.userName;
        }

        public boolean isAdmin() {
            return this.admin;
        }

        public void setAdmin(boolean admin) {
            this.admin = admin;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setFamilyUserId(String familyUserId) {
            this.familyUserId = familyUserId;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setUnlockIds(List<String> unlockIds) {
            this.unlockIds = unlockIds;
        }

        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Lists devId, gid, userAccount, admin, userName, userId, familyUserId and unlockIds in
         * that order and leaves avatar out. String values are wrapped in single quotes while admin
         * and the list are not; a null field prints as the word null, e.g. an unset devId gives
         * devId='null'.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("FamilyMemberBean{devId='");
            sb.append(this.devId);
            sb.append("', gid='");
            sb.append(this.gid);
            sb.append("', userAccount='");
            sb.append(this.userAccount);
            sb.append("', admin=");
            sb.append(this.admin);
            sb.append(", userName='");
            sb.append(this.userName);
            sb.append("', userId='");
            sb.append(this.userId);
            sb.append("', familyUserId='");
            sb.append(this.familyUserId);
            sb.append("', unlockIds=");
            // StringBuilder.append(Object) uses the list's own toString, e.g. [a, b] for two ids,
            // or null when unlockIds is unset.
            return sb.append(this.unlockIds).append('}').toString();
        }
    }

    /**
     * Entry for a member outside the family, with extra fields contact, extInfo, ownerId, uid,
     * sex, finish and userType; the int fields read 0 until set.
     */
    public static class NonFamilyMemberBean {
        private String avatar;
        private String contact;
        private String devId;
        private String extInfo;
        private int finish;
        private String ownerId;
        private int sex;
        private String uid;
        private List<String> unlockIds;
        private String userId;
        private String userName;
        private int userType;

        public String getAvatar() {
            return this.avatar;
        }

        public String getContact() {
            return this.contact;
        }

        public String getDevId() {
            return this.devId;
        }

        public String getExtInfo() {
            return this.extInfo;
        }

        public int getFinish() {
            return this.finish;
        }

        public String getOwnerId() {
            return this.ownerId;
        }

        public int getSex() {
            return this.sex;
        }

        public String getUid() {
            return this.uid;
        }

        public List<String> getUnlockIds() {
            return this.unlockIds;
        }

        public String getUserId() {
            return this.userId;
        }

        public String getUserName() {
            return this.userName;
        }

        public int getUserType() {
            return this.userType;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setExtInfo(String extInfo) {
            this.extInfo = extInfo;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUnlockIds(List<String> unlockIds) {
            this.unlockIds = unlockIds;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        /**
         * Prints all twelve fields, unlike FamilyMemberBean.toString which skips avatar; strings
         * are quoted, while sex, finish, userType and the list are not.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("NonFamilyMemberBean{devId='");
            sb.append(this.devId);
            sb.append("', sex=");
            sb.append(this.sex);
            sb.append(", avatar='");
            sb.append(this.avatar);
            sb.append("', userName='");
            sb.append(this.userName);
            sb.append("', ownerId='");
            sb.append(this.ownerId);
            sb.append("', userId='");
            sb.append(this.userId);
            sb.append("', extInfo='");
            sb.append(this.extInfo);
            sb.append("', uid='");
            sb.append(this.uid);
            sb.append("', contact='");
            sb.append(this.contact);
            sb.append("', finish=");
            sb.append(this.finish);
            sb.append(", userType=");
            sb.append(this.userType);
            sb.append(", unlockIds=");
            return sb.append(this.unlockIds).append('}').toString();
        }
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this bean's contents.
     */
    public List<FamilyMemberBean> getFamilyMember() {
        return this.familyMember;
    }

    public List<NonFamilyMemberBean> getNonFamilyMember() {
        return this.nonFamilyMember;
    }

    public void setFamilyMember(List<FamilyMemberBean> familyMember) {
        this.familyMember = familyMember;
    }

    public void setNonFamilyMember(List<NonFamilyMemberBean> nonFamilyMember) {
        this.nonFamilyMember = nonFamilyMember;
    }

    @Override
    public String toString() {
        // The label text is LockUserResultBean, not the class name, so a search of printed output
        // for WifiLockUserResultBean will not find it.
        StringBuilder sb = new StringBuilder("LockUserResultBean{familyMember=");
        sb.append(this.familyMember);
        sb.append(", nonFamilyMember=");
        // Each list prints through its elements' toString, e.g. one family member and no second
        // list gives LockUserResultBean{familyMember=[FamilyMemberBean{...}],
        // nonFamilyMember=null}.
        return sb.append(this.nonFamilyMember).append('}').toString();
    }
}
