package com.calverex.smart.sdk.optimus.lock.bean;

import java.util.List;

/**
 * Holds the two member groups of one lock user listing. Both lists stay null until set, so readers
 * must handle null as well as empty.
 */
public class WifiLockUserResultBean {
    private List<FamilyMemberBean> familyMember;
    private List<NonFamilyMemberBean> nonFamilyMember;

    /**
     * One family member entry. Every field is null until set, except admin, which starts false.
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
         * Starts false, so an entry that never receives an admin value reads as not admin.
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

        public void setAdmin(boolean z) {
            this.admin = z;
        }

        public void setAvatar(String str) {
            this.avatar = str;
        }

        public void setDevId(String str) {
            this.devId = str;
        }

        public void setFamilyUserId(String str) {
            this.familyUserId = str;
        }

        public void setGid(String str) {
            this.gid = str;
        }

        public void setUnlockIds(List<String> list) {
            this.unlockIds = list;
        }

        public void setUserAccount(String str) {
            this.userAccount = str;
        }

        public void setUserId(String str) {
            this.userId = str;
        }

        public void setUserName(String str) {
            this.userName = str;
        }

        @Override
        public String toString() {
            // Prints every field except avatar. A null field prints as null, and unlockIds prints
            // through List.toString, so a null list and an empty list show as null and [].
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
            return sb.append(this.unlockIds).append('}').toString();
        }
    }

    /**
     * Entry for a member outside the family. String and list fields read null and numeric fields 0
     * until set.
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

        public void setAvatar(String str) {
            this.avatar = str;
        }

        public void setContact(String str) {
            this.contact = str;
        }

        public void setDevId(String str) {
            this.devId = str;
        }

        public void setExtInfo(String str) {
            this.extInfo = str;
        }

        public void setFinish(int i) {
            this.finish = i;
        }

        public void setOwnerId(String str) {
            this.ownerId = str;
        }

        public void setSex(int i) {
            this.sex = i;
        }

        public void setUid(String str) {
            this.uid = str;
        }

        public void setUnlockIds(List<String> list) {
            this.unlockIds = list;
        }

        public void setUserId(String str) {
            this.userId = str;
        }

        public void setUserName(String str) {
            this.userName = str;
        }

        public void setUserType(int i) {
            this.userType = i;
        }

        @Override
        public String toString() {
            // Prints all twelve fields, contact, extInfo and avatar included. A null String prints
            // as null; sex, finish and userType print 0 until set.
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
     * Returns the stored list itself, possibly null; changes made through it show up in this bean.
     */
    public List<FamilyMemberBean> getFamilyMember() {
        return this.familyMember;
    }

    public List<NonFamilyMemberBean> getNonFamilyMember() {
        return this.nonFamilyMember;
    }

    /**
     * Keeps the caller's list as given, not a copy, so later edits by the caller reach this bean.
     */
    public void setFamilyMember(List<FamilyMemberBean> list) {
        this.familyMember = list;
    }

    public void setNonFamilyMember(List<NonFamilyMemberBean> list) {
        this.nonFamilyMember = list;
    }

    @Override
    public String toString() {
        // Output starts with "LockUserResultBean{", not this class's name. Each list prints
        // through its elements' own toString, or as null when unset.
        StringBuilder sb = new StringBuilder("LockUserResultBean{familyMember=");
        sb.append(this.familyMember);
        sb.append(", nonFamilyMember=");
        return sb.append(this.nonFamilyMember).append('}').toString();
    }
}
