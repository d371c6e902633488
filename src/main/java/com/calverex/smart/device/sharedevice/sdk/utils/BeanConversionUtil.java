/*
 * Converts three external user and contact bean types into ShareMember, each through a single-item
 * method plus a list method that applies it to every element. The single-item methods copy fields
 * straight across with no checks, and each sets only the fields its source has, so mode, end time
 * or uid stay at their defaults for some sources. The list methods build a fresh ArrayList in
 * input order; an empty input gives an empty list and a null input throws NullPointerException.
 */
package com.calverex.smart.device.sharedevice.sdk.utils;

import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.device.sharedevice.sdk.bean.ShareMember;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class BeanConversionUtil {
    public static ShareMember ContactBeanToShareMember(ShareDevicesContactListResultBean.ContactBean contactBean) {
        ShareMember shareMember = new ShareMember();
        // The id is read with intValue() and widened to long, so gid must be non-null; shareMode
        // and endTime are not set here and read as 0 and null.
        shareMember.setMemberId((long) contactBean.gid.intValue());
        shareMember.setUid(contactBean.uid);
        shareMember.setIconUrl(contactBean.headPic);
        shareMember.setNickName(contactBean.name);
        shareMember.setUserName(contactBean.username);
        return shareMember;
    }

    public static List<ShareMember> ContactBeanListToShareMemberList(List<ShareDevicesContactListResultBean.ContactBean> contactBeans) {
        List<ShareMember> shareMembers = new ArrayList<>();
        // Elements keep their input order; a null element fails inside the single-item conversion
        // when its fields are read.
        for (ShareDevicesContactListResultBean.ContactBean contactBean : contactBeans) {
            ShareMember shareMember = ContactBeanToShareMember(contactBean);
            shareMembers.add(shareMember);
        }
        return shareMembers;
    }

    public static ShareMember InfoExtBeanToShareMember(SharedUserInfoExtBean sharedUserInfoExtBean) {
        ShareMember shareMember = new ShareMember();
        shareMember.setMemberId(sharedUserInfoExtBean.gid);
        shareMember.setShareMode(sharedUserInfoExtBean.shareMode);
        shareMember.setEndTime(sharedUserInfoExtBean.getEndTime());
        // The text uid is built with String.valueOf from the id field, so for example an id of 42
        // becomes "42".
        shareMember.setUid(String.valueOf(sharedUserInfoExtBean.id));
        shareMember.setIconUrl(sharedUserInfoExtBean.headPic);
        shareMember.setNickName(sharedUserInfoExtBean.name);
        shareMember.setUserName(sharedUserInfoExtBean.username);
        return shareMember;
    }

    public static List<ShareMember> InfoExtBeanListToShareMemberList(List<SharedUserInfoExtBean> sharedUserInfoExtBeans) {
        List<ShareMember> shareMembers = new ArrayList<>();
        for (SharedUserInfoExtBean sharedUserInfoExtBean : sharedUserInfoExtBeans) {
            ShareMember shareMember = InfoExtBeanToShareMember(sharedUserInfoExtBean);
            shareMembers.add(shareMember);
        }
        return shareMembers;
    }

    public static ShareMember SharedUserInfoBeanToShareMember(SharedUserInfoBean sharedUserInfoBean) {
        ShareMember shareMember = new ShareMember();
        shareMember.setMemberId(sharedUserInfoBean.getMemeberId());
        shareMember.setIconUrl(sharedUserInfoBean.getIconUrl());
        // nickName is filled from getRemarkName(); uid, shareMode and endTime are not set here and
        // read as null, 0 and null.
        shareMember.setNickName(sharedUserInfoBean.getRemarkName());
        shareMember.setUserName(sharedUserInfoBean.getUserName());
        return shareMember;
    }

    public static List<ShareMember> SharedUserInfoBeanListToShareMemberList(List<SharedUserInfoBean> sharedUserInfoBeans) {
        List<ShareMember> shareMembers = new ArrayList<>();
        for (SharedUserInfoBean sharedUserInfoBean : sharedUserInfoBeans) {
            ShareMember shareMember = SharedUserInfoBeanToShareMember(sharedUserInfoBean);
            shareMembers.add(shareMember);
        }
        return shareMembers;
    }
}
