package com.calverex.smart.device.share.bean;

import java.io.Serializable;

/**
 * The contacts a user has shared devices with before.
 */
public class ShareDevicesContactListResultBean implements Serializable {
    public java.util.List<ContactBean> list;

    public java.util.List<ContactBean> getList() {
        return list;
    }

    public void setList(java.util.List<ContactBean> list) {
        this.list = list;
    }


    /**
     * One contact: the account, the name given to it, and its picture.
     */
    public static class ContactBean implements Serializable {
        public String username;
        private String memberName;
        public String headPic;
        public String name;
        /** The contact's id, as a removal of it names it. */
        public String uid;
        public Long gid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }
    }
}
