// Stand-in for the maker's home SDK member manager: keeps in memory the invitations the app
// issues (a code per invitation, with the role and name it grants) and answers from them; a
// home's member list holds its open invitations as waiting members and those accepted as joined
// ones: the signed-in account that accepts joins the home with the invitation's role, and sees it
// from then on (ThingHomeSdk). Only the accounts in a home are answered about its members and may
// invite; its owner or an admin may also add a registered account by name, which joins at once.
// Handing the home to a joined member makes that member its owner and the signed-in
// account an admin. A joined member removed (by itself, or by the owner or an admin) leaves the home.
package com.calverex.smart.home.sdk;

import com.calverex.sdk.home.bean.InviteFamilyInfoBean;
import com.calverex.sdk.home.bean.InviteMessageBean;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class ThingHomeMemberStore implements IThingHomeMember {
    public static final ThingHomeMemberStore INSTANCE = new ThingHomeMemberStore();
    public static final String NOT_FOUND = "INVITATION_NOT_FOUND";
    public static final String CODE_INVALID = "INVITATION_CODE_INVALID_OR_NOT_EXIST";
    public static final String HOME_NOT_EXIST = "HOME_NOT_EXIST";
    public static final String USER_NOT_EXIST = "USER_NOT_EXIST";
    public static final String IN_HOME = "USER_IS_IN_FAMILY_GROUP";
    public static final int MEMBER_WAITING = 1;
    public static final int MEMBER_JOINED = 2;

    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextId = new AtomicLong(1);
    private final Map<Long, Invitation> invitations = new ConcurrentHashMap<>();
    private final Map<Long, List<MemberBean>> members = new ConcurrentHashMap<>();

    static final class Invitation {
        long id;
        long homeId;
        int role;
        Long customRoleId;
        String name;
        String code;
    }

    @Override
    public void queryMemberList(long homeId, IThingGetMemberListCallback callback) {
        if (ThingHomeSdk.hidden(homeId)) {
            callback.onError(HOME_NOT_EXIST, "home not found");
            return;
        }
        List<MemberBean> list = new ArrayList<>(members.getOrDefault(homeId, new ArrayList<>()));
        for (Invitation inv : invitations.values()) {
            if (inv.homeId == homeId) {
                MemberBean waiting = new MemberBean();
                waiting.setInvitationId(inv.id);
                waiting.setNickName(inv.name);
                waiting.setRole(inv.role);
                waiting.setMemberStatus(MEMBER_WAITING);
                list.add(waiting);
            }
        }
        callback.onSuccess(list);
    }

    @Override
    public void getInvitationMessage(long homeId, IThingDataCallback<InviteMessageBean> callback) {
        getInvitationMessage(homeId, 0, null, callback);
    }

    @Override
    public void getInvitationMessage(long homeId, int role, Long customRoleId, IThingDataCallback<InviteMessageBean> callback) {
        if (ThingHomeSdk.hidden(homeId)) {
            callback.onError(HOME_NOT_EXIST, "home not found");
            return;
        }
        Invitation inv = new Invitation();
        inv.id = nextId.getAndIncrement();
        inv.homeId = homeId;
        inv.role = role;
        inv.customRoleId = customRoleId;
        inv.code = newCode();
        invitations.put(inv.id, inv);
        callback.onSuccess(toBean(inv));
    }

    @Override
    public void reInviteMember(long invitationId, IThingDataCallback<InviteMessageBean> callback) {
        Invitation inv = invitations.get(invitationId);
        if (inv == null) {
            callback.onError(NOT_FOUND, "no invitation " + invitationId);
            return;
        }
        inv.code = newCode();
        callback.onSuccess(toBean(inv));
    }

    @Override
    public void cancelMemberInvitationCode(long invitationId, IResultCallback callback) {
        if (invitations.remove(invitationId) == null) {
            callback.onError(NOT_FOUND, "no invitation " + invitationId);
        } else {
            callback.onSuccess();
        }
    }

    @Override
    public void getInvitationFamilyInfo(String invitationCode, IThingDataCallback<InviteFamilyInfoBean> callback) {
        for (Invitation inv : invitations.values()) {
            if (inv.code.equals(invitationCode)) {
                InviteFamilyInfoBean bean = new InviteFamilyInfoBean();
                bean.setHomeId(inv.homeId);
                HomeBean home = ThingHomeSdk.HOMES.get(inv.homeId);
                bean.setHomeName(home == null ? null : home.getName());
                bean.setInvitationCode(inv.code);
                callback.onSuccess(bean);
                return;
            }
        }
        callback.onError(CODE_INVALID, "no invitation with code " + invitationCode);
    }

    /** Accepting or declining needs an invitation to a home issued here. */
    @Override
    public void processInvitation(long homeId, boolean accept, IResultCallback callback) {
        for (Invitation inv : invitations.values()) {
            if (inv.homeId == homeId) {
                invitations.remove(inv.id);
                if (accept) {
                    join(inv);
                }
                callback.onSuccess();
                return;
            }
        }
        callback.onError(NOT_FOUND, "no invitation to home " + homeId);
    }

    @Override
    public void updateInvitedMember(long invitationId, String name, int role, Long customRoleId, IResultCallback callback) {
        Invitation inv = invitations.get(invitationId);
        if (inv == null) {
            callback.onError(NOT_FOUND, "no invitation " + invitationId);
            return;
        }
        inv.name = name;
        inv.role = role;
        inv.customRoleId = customRoleId;
        callback.onSuccess();
    }

    /** Whether memberId is a joined member of the home; if so it now owns the home. */
    public boolean transferOwner(long homeId, long memberId) {
        for (MemberBean member : members.getOrDefault(homeId, new ArrayList<>())) {
            if (member.getMemberId() == memberId) {
                member.setRole(2);
                if (member.getUid() != null) ThingHomeSdk.setRole(homeId, member.getUid(), 2);
                if (ThingHomeSdk.account() != null) ThingHomeSdk.setRole(homeId, ThingHomeSdk.account(), 1);
                return true;
            }
        }
        return false;
    }

    private void join(Invitation inv) {
        User user = ThingHomeSdk.getUserInstance().getUser();
        String account = user == null ? null : user.getUsername();
        join(inv.homeId, ThingHomeSdk.account(), account, inv.name != null ? inv.name
                : user == null || user.getNickName() == null ? account : user.getNickName(), inv.role);
    }

    private void join(long homeId, String uid, String account, String name, int role) {
        MemberBean member = new MemberBean();
        member.setMemberId(nextId.getAndIncrement());
        member.setNickName(name);
        member.setRole(role);
        member.setMemberStatus(MEMBER_JOINED);
        member.setUid(uid);
        member.setAccount(account);
        if (uid != null) ThingHomeSdk.addAccount(homeId, uid, role);
        members.computeIfAbsent(homeId, id -> new ArrayList<>()).add(member);
    }

    /**
     * The home's owner or an admin adds the account registered as [username] (or bound to that
     * address) with [role]: it joins at once. An unknown account, or one already in the home, is refused.
     */
    @Override
    public void addMemberAccount(long homeId, String avatarUrl, String username, int role, IResultCallback callback) {
        HomeBean home = ThingHomeSdk.visibleHome(homeId);
        String uid = ((com.calverex.smart.sdk.user.ThingUserManager) ThingHomeSdk.getUserInstance()).uidOf(username);
        if (home == null || !home.isAdmin()) {
            callback.onError(HOME_NOT_EXIST, "home not found");
        } else if (uid == null) {
            callback.onError(USER_NOT_EXIST, "the account is not registered");
        } else if (!ThingHomeSdk.addAccount(homeId, uid, role)) {
            callback.onError(IN_HOME, "the account is in the home already");
        } else {
            join(homeId, uid, username, username, role);
            callback.onSuccess();
        }
    }

    /** A joined member leaves the home (its account sees it no more), by its own hand or by the home's owner or an admin. */
    @Override
    public void removeMember(long memberId, IResultCallback callback) {
        for (Map.Entry<Long, List<MemberBean>> home : members.entrySet()) {
            HomeBean visible = ThingHomeSdk.visibleHome(home.getKey());
            for (MemberBean member : home.getValue()) {
                if (member.getMemberId() == memberId && visible != null
                        && (visible.isAdmin() || ThingHomeSdk.account().equals(member.getUid()))) {
                    home.getValue().remove(member);
                    ThingHomeSdk.removeAccount(home.getKey(), member.getUid());
                    callback.onSuccess();
                    return;
                }
            }
        }
        callback.onError("MEMBER_NOT_EXIST", "no member " + memberId);
    }

    private String newCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        return sb.toString();
    }

    private static InviteMessageBean toBean(Invitation inv) {
        InviteMessageBean bean = new InviteMessageBean();
        bean.setInvitationId(inv.id);
        bean.setInvitationCode(inv.code);
        bean.setInvitationMsgContent(inv.code);
        return bean;
    }
}
