/*
 * Wraps the server endpoints for home members, invitations, room and scene permissions, and avatar
 * upload signing. Each method builds a params object from an endpoint name and version string,
 * adds its post fields, and passes it to asyncRequest, asyncArrayList or asyncHashMap from
 * Business together with the class that the listener's result is typed to. The class keeps no
 * state between calls, so its methods can be called in any order. Several operations come in more
 * than one form, either as the same endpoint at a higher version or as a paired m.life endpoint
 * that takes extra fields such as an int role or a customRoleId.
 */
package com.calverex.sdk.home;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.sdk.home.bean.InviteFamilyInfoBean;
import com.calverex.sdk.home.bean.InviteListResponseBean;
import com.calverex.sdk.home.bean.InviteMessageBean;
import com.calverex.sdk.home.bean.MemberResponseBean;
import com.calverex.sdk.home.bean.StorageSignResponseBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.home.sdk.bean.MemberWrapperBean;
import com.calverex.smart.home.sdk.bean.RoomAuthBean;
import com.calverex.smart.home.sdk.bean.scene.SceneAuthBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberApi extends Business {
    /**
     * Each method sends one of these endpoint names with its own version string. One name can be
     * called at more than one version, as THING_MEMBER_ACCOUNT_ADD is at 1.0 and at 1.1 below.
     */
    public static final String MEMBER_GET = "m.life.group.member.get";

    public static final String THING_MEMBER_ADD = "thing.m.group.member.add";

    public static final String MEMBER_ADD = "m.life.group.member.add";

    // 指定用户账号添加成员
    public static final String THING_MEMBER_ACCOUNT_ADD = "thing.m.group.member.account.add";
    // 指定用户账号添加成员v2
    public static final String MEMBER_ACCOUNT_ADD = "m.life.group.member.account.add";
    public static final String THING_MEMBER_UPDATE = "thing.m.group.member.update";

    public static final String THING_MEMBER_REMOVE = "thing.m.group.member.remove";

    public static final String MEMBER_UPDATE = "m.life.group.member.update";

    public static final String THING_MEMBER_ROLE_UPDATE = "thing.m.group.member.role.update";

    public static final String THING_MEMBER_DEVICE_LIST = "thing.m.group.member.device.list";

    public static final String THING_STORAGE_UPLOAD_SIGN = "thing.m.storage.upload.sign";

    public static final String THING_AUTH_ROOM_LIST = "thing.m.auth.room.list";

    public static final String THING_AUTH_ROOM_SAVE = "thing.m.auth.room.save";

    public static final String THING_AUTH_RULE_LIST = "thing.m.auth.rule.list";

    public static final String THING_AUTH_RULE_SAVE = "thing.m.auth.rule.save";

    public static final String THING_MEMBER_PROCESS = "thing.m.group.member.process";


    /**
     * The m.life invitation endpoints are called at version 2.0 and the thing.m ones at 1.0 by the
     * methods below.
     */
    public static final String MEMBER_INVITATION_CODE_ADD = "m.life.group.invitation.code.add";
    public static final String THING_INVITATION_CODE_ADD = "thing.m.group.invitation.code.add";
    public static final String THING_INVITATION_RENEW = "thing.m.group.invitation.renew";
    public static final String INVITATION_MEMBER_UPDATE = "m.life.group.invitation.member.update";
    public static final String THING_INVITATION_INFO_GET = "thing.m.group.invitation.info.get";
    public static final String THING_INVITATION_CANCEL = "thing.m.group.invitation.cancel";
    public static final String INVITATION_LIST = "m.life.group.invitation.list";
    public static final String THING_INVITATION_MEMBER_UPDATE = "thing.m.group.invitation.member.update";
    //Just change nick name
    public static final String THING_MEMBER_NAME_UPDATE = "thing.m.group.member.name.update";
    public static final String OWNER_TRANSFER = "m.life.group.owner.transfer";

    /**
     * name is added only when it is non-empty, so for a null or "" name the request carries no
     * name key at all. The admin flag is always sent, and the listener receives a Long.
     */
    public void addMember(long homeId, String contryCode, String account, String name, boolean admin, ResultListener<Long> resultListener) {
        ThingApiParams thingApiParams = new ApiParams(THING_MEMBER_ADD, "2.0");
        thingApiParams.putPostData("groupId", homeId);
        thingApiParams.putPostData("countryCode", contryCode);
        thingApiParams.putPostData("userAccount", account);
        if (!TextUtils.isEmpty(name)) {
            thingApiParams.putPostData("name", name);
        }
        thingApiParams.putPostData("admin", admin);
        asyncRequest(thingApiParams, Long.class, resultListener);
    }

    /**
     * The value goes out under the plain key "id", and the listener receives a Boolean.
     */
    public void removeMember(long userId, ResultListener<Boolean> resultListener) {
        ThingApiParams thingApiParams = new ApiParams(THING_MEMBER_REMOVE, "3.0");
        thingApiParams.putPostData("id", userId);
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }


    /**
     * asyncArrayList is given the element class, so the listener gets a list of
     * InviteListResponseBean.
     */
    public void getInviteList(long homeId, ResultListener<ArrayList<InviteListResponseBean>> resultListener) {
        ThingApiParams thingApiParams = new ApiParams(INVITATION_LIST, "2.0");
        thingApiParams.putPostData("groupId", homeId);
        asyncArrayList(thingApiParams, InviteListResponseBean.class, resultListener);
    }

    /**
     * isMsgContent is always sent as TRUE, and the home goes under groupId. renewInvitation uses
     * the same flag for an existing invitation.
     */
    public void createInviteCode(long homeId, ResultListener<InviteMessageBean> resultListener) {
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createApiParams(THING_INVITATION_CODE_ADD, "1.0", true);
        thingApiParams.putPostData("groupId", homeId);
        thingApiParams.putPostData("isMsgContent", Boolean.TRUE);
        asyncRequest(thingApiParams, InviteMessageBean.class, resultListener);
    }

    /**
     * The map's values are typed only as Object, so callers must cast each entry themselves.
     */
    public void getMemberDeviceList(long memberId, ResultListener<Map<String, Object>> resultListener) {
        ThingApiParams thingApiParams = new ApiParams(THING_MEMBER_DEVICE_LIST, "1.0");
        thingApiParams.putPostData("relationId", memberId);
        asyncHashMap(thingApiParams, Object.class, resultListener);
    }

    /**
     * The home goes under groupId, and the reply is read as a list of MemberResponseBean.
     */
    public void getMemberList(long homeId, ResultListener<ArrayList<MemberResponseBean>> resultListener) {
        ThingApiParams thingApiParams = new ApiParams(MEMBER_GET, "3.0");
        thingApiParams.putPostData("groupId", homeId);
        asyncArrayList(thingApiParams, MemberResponseBean.class, resultListener);
    }

    /**
     * Matches createInviteCode except that it is keyed by an existing invitation id rather than a
     * home id.
     */
    public void renewInvitation(long invitationId, ResultListener<InviteMessageBean> resultListener) {
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createApiParams(THING_INVITATION_RENEW, "1.0", true);
        thingApiParams.putPostData("invitationId", invitationId);
        thingApiParams.putPostData("isMsgContent", Boolean.TRUE);
        asyncRequest(thingApiParams, InviteMessageBean.class, resultListener);
    }

    /**
     * Works as a partial update. memberId is always sent, and each other field is sent only when
     * set: a role other than -999, a non-empty nick name (sent as "name") or head picture, and a
     * non-null customRoleId. For example, a bean with role -999, nick name "Ann", no picture and a
     * null customRoleId sends only memberId and name.
     */
    public void updateMember(MemberWrapperBean memberWrapperBean, ResultListener<Boolean> resultListener) {
        ThingApiParams thingApiParams = new ApiParams(MEMBER_UPDATE, "4.0");
        thingApiParams.putPostData("memberId", memberWrapperBean.getMemberId());
        if (memberWrapperBean.getRole() != -999) {
            thingApiParams.putPostData("role", memberWrapperBean.getRole());
        }
        if (!TextUtils.isEmpty(memberWrapperBean.getNickName())) {
            thingApiParams.putPostData("name", memberWrapperBean.getNickName());
        }
        if (!TextUtils.isEmpty(memberWrapperBean.getHeadPic())) {
            thingApiParams.putPostData("headPic", memberWrapperBean.getHeadPic());
        }
        if (memberWrapperBean.getCustomRoleId() != null) {
            thingApiParams.putPostData("customRoleId", memberWrapperBean.getCustomRoleId());
        }
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }

    /**
     * The home id goes under "gid" here rather than "groupId", and the target member goes under
     * "memberId".
     */
    public void transferOwner(long homeId, long memberId, ResultListener<Boolean> resultListener) {
        ThingApiParams thingApiParams = new ApiParams(OWNER_TRANSFER, "1.0");
        thingApiParams.putPostData("gid", homeId);
        thingApiParams.putPostData("memberId", memberId);
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }

    /**
     * Unlike updateMember, name is sent even when empty, and autoAccept is always sent.
     * countryCode and userAccount travel as a pair and only when both are non-empty, so an account
     * without a country code sends neither field.
     */
    public void addMemberByBean(MemberWrapperBean memberWrapperBean, ResultListener<Long> resultListener) {
        ThingApiParams thingApiParams = new ApiParams(MEMBER_ADD, "7.0");
        thingApiParams.putPostData("groupId", memberWrapperBean.getHomeId());
        thingApiParams.putPostData("name", memberWrapperBean.getNickName());


        if (memberWrapperBean.getRole() != -999) {
            thingApiParams.putPostData("role", memberWrapperBean.getRole());
        }
        if (!TextUtils.isEmpty(memberWrapperBean.getHeadPic())) {
            thingApiParams.putPostData("headPic", memberWrapperBean.getHeadPic());
        }

        if (!TextUtils.isEmpty(memberWrapperBean.getAccount()) && !TextUtils.isEmpty(memberWrapperBean.getCountryCode())) {
            thingApiParams.putPostData("countryCode", memberWrapperBean.getCountryCode());
            thingApiParams.putPostData("userAccount", memberWrapperBean.getAccount());
        }
        thingApiParams.putPostData("autoAccept", memberWrapperBean.isAutoAccept());
        if (memberWrapperBean.getCustomRoleId() != null) {
            thingApiParams.putPostData("customRoleId", memberWrapperBean.getCustomRoleId());
        }
        asyncRequest(thingApiParams, Long.class, resultListener);

    }


    /**
     * Role is set here as a boolean admin flag, not the int role that the m.life endpoints take.
     */
    public void updateMemberRole(long memberId, boolean isAdmin, ResultListener<Boolean> resultListener) {
        ThingApiParams thingApiParams = new ApiParams(THING_MEMBER_ROLE_UPDATE, "1.0");
        thingApiParams.putPostData("id", memberId);
        thingApiParams.putPostData("admin", isAdmin);
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }

    /**
     * The reply is read as a list of SceneAuthBean. saveSceneAuthRules writes the same rules back
     * with the same two id keys.
     */
    public void getSceneAuthRules(long memberId, long homeId, ResultListener<ArrayList<SceneAuthBean>> resultListener) {
        ThingApiParams thingApiParams = new ApiParams(THING_AUTH_RULE_LIST, "1.0");
        thingApiParams.putPostData("ownerId", memberId);
        thingApiParams.putPostData("memberId", homeId);
        asyncArrayList(thingApiParams, SceneAuthBean.class, resultListener);

    }

    /**
     * newName is passed with no emptiness check, and the admin flag is sent on every call, so this
     * call sets the name and the admin state together.
     */
    public void updateMemberInfo(long memberId, String newName, boolean isAdmin, ResultListener<Boolean> resultListener) {
        ThingApiParams thingApiParams = new ApiParams(THING_MEMBER_UPDATE, "2.0");
        thingApiParams.putPostData("id", memberId);
        thingApiParams.putPostData("name", newName);
        thingApiParams.putPostData("admin", isAdmin);
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }

    /**
     * 保存场景授权
     *
     * @param memberId
     * @param homeId
     * @param authRuleIds
     * @param resultListener
     */
    public void saveSceneAuthRules(long memberId, long homeId, List<String> authRuleIds, ResultListener<Boolean> resultListener) {
        // The rule id list is serialised with fastjson into a single JSON string field, so
        // ["a","b"] is posted as the text ["a","b"] and not as a list of values.
        ThingApiParams thingApiParams = new ApiParams(THING_AUTH_RULE_SAVE, "1.0");
        thingApiParams.putPostData("ownerId", memberId);
        thingApiParams.putPostData("memberId", homeId);
        thingApiParams.putPostData("ruleIds", JSON.toJSONString(authRuleIds));
        asyncRequest(thingApiParams, Boolean.class, resultListener);

    }

    /**
     * 更新成员名称
     * @param memberId
     * @param newNickName
     * @param resultListener
     */
    public void updateMemberName(long memberId, String newNickName, ResultListener<Boolean> resultListener){
        // Only id and name are posted, so a caller can rename a member without touching the admin
        // or role fields that updateMemberInfo sends.
        ThingApiParams thingApiParams = new ApiParams(THING_MEMBER_NAME_UPDATE,"1.0");
        thingApiParams.putPostData("id",memberId);
        thingApiParams.putPostData("name",newNickName);
        asyncRequest(thingApiParams,Boolean.class,resultListener);
    }

    public void getAvatarUploadSign(String fileName,ResultListener<StorageSignResponseBean> resultListener){
        // The file name is handed to the helper along with the key "uploadFileName". The type,
        // method and biz fields are fixed, so this call only ever requests signing for a PUT of an
        // image for a member avatar.
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createKeyedSessionParams(THING_STORAGE_UPLOAD_SIGN,"1.0","uploadFileName",fileName, true);
        thingApiParams.putPostData("type", "image");
        thingApiParams.putPostData("method", "PUT");
        thingApiParams.putPostData("biz", "memberavatar");//memberavatar-成员头像
        asyncRequest(thingApiParams,StorageSignResponseBean.class,resultListener);
    }

    /**
     * 获取授权房间列表
     *
     * @param memberId
     * @param homeId
     * @param resultListener
     */

    public void getRoomAuthList(long memberId, long homeId, ResultListener<ArrayList<RoomAuthBean>> resultListener) {
        // The reply is read as a list of RoomAuthBean. saveRoomAuth writes the rooms back with the
        // same ownerId and memberId keys.
        ThingApiParams thingApiParams = new ApiParams(THING_AUTH_ROOM_LIST, "1.0");
        thingApiParams.putPostData("ownerId", memberId);
        thingApiParams.putPostData("memberId", homeId);
        asyncArrayList(thingApiParams, RoomAuthBean.class, resultListener);

    }

    /**
     * 保存房间权限
     *
     * @param memberId
     * @param homeId
     * @param roomIds
     * @param resultListener
     */
    public void saveRoomAuth(long memberId, long homeId, List<Long> roomIds, ResultListener<Boolean> resultListener) {
        ThingApiParams thingApiParams = new ApiParams(THING_AUTH_ROOM_SAVE, "1.0");
        // Room ids are serialised with fastjson into one JSON string, so the ids 1 and 2 are
        // posted as the text [1,2].
        thingApiParams.putPostData("rooms", JSON.toJSONString(roomIds));
        thingApiParams.putPostData("ownerId", memberId);
        thingApiParams.putPostData("memberId", homeId);
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }

    /**
     * Version 1.0 of the account-add endpoint. It takes a boolean admin flag, and the home goes
     * under "id".
     */
    public void addMemberByAccount(long homeId, String countryCode, String account, boolean isAdmin, ResultListener<Boolean> resultListener) {
        ThingApiParams thingApiParams = new ApiParams(THING_MEMBER_ACCOUNT_ADD, "1.0");
        thingApiParams.putPostData("id", homeId);
        thingApiParams.putPostData("countryCode", countryCode);
        thingApiParams.putPostData("userAccount", account);
        thingApiParams.putPostData("admin", isAdmin);
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }

    public void addMemberByAccountV1(long homeId, String countryCode, String account, int role, ResultListener<Boolean> resultListener){
        // Same endpoint as addMemberByAccount but at version 1.1, with an int role in place of the
        // admin flag.
        ApiParams thingApiParams = new ApiParams(THING_MEMBER_ACCOUNT_ADD, "1.1");
        thingApiParams.putPostData("id", homeId);
        thingApiParams.putPostData("countryCode", countryCode);
        thingApiParams.putPostData("userAccount", account);
        thingApiParams.putPostData("role", role);
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }

    public void addMemberByAccountV2(long homeId, String countryCode, String account, int role, Long customRoleId , ResultListener<Boolean> resultListener){
        // The m.life form of account-add at version 2.0. customRoleId is added only when it is
        // non-null, and role is always sent.
        ApiParams thingApiParams = new ApiParams(MEMBER_ACCOUNT_ADD, "2.0");
        thingApiParams.putPostData("memberId", homeId);
        thingApiParams.putPostData("countryCode", countryCode);
        thingApiParams.putPostData("userAccount", account);
        thingApiParams.putPostData("role", role);
        if (customRoleId != null){
            thingApiParams.putPostData("customRoleId", customRoleId);
        }
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }

    public void processMember(long homeId, boolean isDel, ResultListener<Boolean> resultListener) {
        // The isDel flag is posted unchanged as "action", and the home goes under "gid".
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createApiParams(THING_MEMBER_PROCESS, "1.0", true);
        thingApiParams.putPostData("gid", homeId);
        thingApiParams.putPostData("action", isDel);
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }

    /**
     * 创建邀请码，扩展接口
     * @param homeId
     * @param role
     * @param customRoleId 自定义的角色ID
     * @param resultListener
     */
    public void createInvitation(long homeId, int role, @Nullable Long customRoleId, ResultListener<InviteMessageBean> resultListener){
        // The role-aware form of createInviteCode. It sends the same groupId and isMsgContent
        // fields plus role, and customRoleId only when it is non-null.
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createApiParams(MEMBER_INVITATION_CODE_ADD, "2.0", true);
        thingApiParams.putPostData("groupId", homeId);
        thingApiParams.putPostData("isMsgContent", Boolean.TRUE);
        thingApiParams.putPostData("role", role);
        if (customRoleId != null){
            thingApiParams.putPostData("customRoleId", customRoleId);
        }
        asyncRequest(thingApiParams, InviteMessageBean.class, resultListener);
    }

    /**
     * 根据邀请码查询邀请信息
     * @param invitationCode
     */
    public void getInvitationInfo(String invitationCode, ResultListener<InviteFamilyInfoBean> resultListener){
        // No fields are added here. The code reaches the request only through the helper, under
        // the key "invitationCode".
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createKeyedSessionParams(THING_INVITATION_INFO_GET, "1.0", "invitationCode",invitationCode, true);
        asyncRequest(thingApiParams, InviteFamilyInfoBean.class, resultListener);
    }

    /**
     * 取消邀请
     * @param invitationId
     */
    public void cancelInvitation(long invitationId, ResultListener<Boolean> resultListener){
        // The invitation id is the only field posted, and the listener receives a Boolean.
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createApiParams(THING_INVITATION_CANCEL, "1.0", true);
        thingApiParams.putPostData("invitationId", invitationId);
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }

    /**
     * 更新邀请码对应的邀请成员信息
     * @param invitationId 邀请Id
     * @param nickName 邀请成员昵称
     * @param role
     * @param resultListener
     */
    public void updateInvitationMember(long invitationId, String nickName, int role, ResultListener<Boolean> resultListener){
        // Name and role are always sent, even when the name is null or empty.
        ApiParams thingApiParams = BleManagerCallbackHelper.createApiParams(THING_INVITATION_MEMBER_UPDATE, "1.0", true);
        thingApiParams.putPostData("invitationId", invitationId);
        thingApiParams.putPostData("name", nickName);
        thingApiParams.putPostData("role", role);
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }
    /**
     * 更新邀请码对应的邀请成员信息
     * @param invitationId 邀请Id
     * @param nickName 邀请成员昵称
     * @param role
     * @param resultListener
     */
    public void updateInvitationMemberV2(long invitationId, String nickName, int role, @Nullable Long customRoleId, ResultListener<Boolean> resultListener){
        // Differs from updateInvitationMember only in using the m.life endpoint at version 2.0 and
        // in the optional customRoleId.
        ApiParams thingApiParams = BleManagerCallbackHelper.createApiParams(INVITATION_MEMBER_UPDATE, "2.0", true);
        thingApiParams.putPostData("invitationId", invitationId);
        thingApiParams.putPostData("name", nickName);
        thingApiParams.putPostData("role", role);
        if (customRoleId != null){
            thingApiParams.putPostData("customRoleId", customRoleId);
        }
        asyncRequest(thingApiParams, Boolean.class, resultListener);
    }
}
