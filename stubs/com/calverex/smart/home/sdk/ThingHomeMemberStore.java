// Stand-in for the maker's home SDK member manager: keeps in memory the invitations the app
// issues (a code per invitation, with the role and name it grants) and answers from them; a
// home's member list holds its open invitations as waiting members and those accepted (by the
// signed-in user) as joined ones. Handing the home to a joined member makes that member its
// owner and the signed-in user an admin.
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
                HomeBean home = ThingHomeSdk.HOMES.get(homeId);
                if (home != null) {
                    home.setRole(1);
                }
                return true;
            }
        }
        return false;
    }

    private void join(Invitation inv) {
        User user = ThingHomeSdk.getUserInstance().getUser();
        MemberBean member = new MemberBean();
        member.setMemberId(nextId.getAndIncrement());
        member.setNickName(inv.name != null ? inv.name : user == null ? null : user.getNickName());
        member.setRole(inv.role);
        member.setMemberStatus(MEMBER_JOINED);
        members.computeIfAbsent(inv.homeId, id -> new ArrayList<>()).add(member);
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
