// Stand-in for the cloud's custom member roles of a home, answering the role requests of the
// family role business (FamilyCustomRoleBusiness) for Business: keeps in memory the roles saved for
// each home the home SDK stand-in holds (name and resources), renames and removes them, and lists
// them with the home's role limit, which is what a test sets (none by default); member permissions
// stay off. It also hands a home to one of its joined members (the home member stand-in
// ThingHomeMemberStore keeps them). A home it doesn't hold is refused.
package com.calverex.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.home.sdk.ThingHomeMemberStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RoleCloud {
    private static final class Role {
        long id;
        long gid;
        String name;
        JSONArray resources;
    }

    private static final List<String> APIS = Arrays.asList("m.life.group.role.list", "m.life.group.role.save",
            "m.life.group.role.remove", "m.life.group.role.name.update", "m.life.group.owner.transfer");
    private static final List<Role> ROLES = new ArrayList<>();
    private static long nextId = 1;
    private static int roleLimit;

    private RoleCloud() {
    }

    /** How many custom roles each home may have. */
    public static synchronized void setRoleLimit(int limit) {
        roleLimit = limit;
    }

    /** Forgets every role and the limit. */
    public static synchronized void clear() {
        ROLES.clear();
        roleLimit = 0;
    }

    static boolean serves(String api) {
        return APIS.contains(api);
    }

    /** The answer to one request, as JSON text. */
    static synchronized String answer(String api, JSONObject post) throws RoomTagCloud.Refused {
        long gid = post.getLongValue("gid");
        if (ThingHomeSdk.newHomeInstance(gid).getHomeBean() == null) {
            throw new RoomTagCloud.Refused("HOME_NOT_EXIST", "no home " + gid);
        }
        switch (api) {
            case "m.life.group.role.list": {
                JSONArray list = new JSONArray();
                for (Role role : ROLES) {
                    if (role.gid != gid) continue;
                    JSONObject vo = new JSONObject();
                    vo.put("roleId", role.id);
                    vo.put("roleName", role.name);
                    vo.put("resourceList", role.resources);
                    list.add(vo);
                }
                JSONObject info = new JSONObject();
                info.put("roleList", list);
                info.put("roleLimit", roleLimit);
                return info.toJSONString();
            }
            case "m.life.group.role.save": {
                Role role;
                if (post.containsKey("roleId")) {
                    role = role(gid, post.getLongValue("roleId"));
                } else {
                    role = new Role();
                    role.id = nextId++;
                    role.gid = gid;
                    ROLES.add(role);
                }
                if (post.containsKey("name")) role.name = post.getString("name");
                String resources = post.getString("permissionStr");
                role.resources = resources == null ? new JSONArray() : JSON.parseArray(resources);
                return "{}";
            }
            case "m.life.group.owner.transfer":
                if (!ThingHomeMemberStore.INSTANCE.transferOwner(gid, post.getLongValue("memberId"))) {
                    throw new RoomTagCloud.Refused("MEMBER_NOT_EXIST", "no member " + post.getLongValue("memberId"));
                }
                return "true";
            case "m.life.group.role.remove":
                ROLES.remove(role(gid, post.getLongValue("roleId")));
                return "true";
            default:
                role(gid, post.getLongValue("roleId")).name = post.getString("name");
                return "true";
        }
    }

    private static Role role(long gid, long id) throws RoomTagCloud.Refused {
        for (Role role : ROLES) {
            if (role.gid == gid && role.id == id) return role;
        }
        throw new RoomTagCloud.Refused("ROLE_NOT_EXIST", "no role " + id);
    }
}
