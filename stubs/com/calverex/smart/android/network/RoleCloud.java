// Stand-in for the cloud's custom member roles of a home, answering the role requests of the
// family role business (FamilyCustomRoleBusiness) for Business: keeps in memory the roles saved for
// each home the home SDK stand-in holds (name and resources), renames and removes them, and lists
// them with the home's role limit, which is what a test sets (none by default), and its member
// permission switch: off until its owner turns it on with the account's password (permission type
// 3; the SDK user stand-in checks the password), or off. It lists the home's resources a role may
// be given: its devices, one-click scenes or automations (the scene stand-in's). It also hands a
// home to one of its joined members (the home member stand-in ThingHomeMemberStore keeps them). A
// home it doesn't hold is refused.
package com.calverex.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.user.api.ICheckAccountCallback;
import com.calverex.smart.home.sdk.ThingHomeMemberStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.constant.SceneType;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RoleCloud {
    private static final class Role {
        long id;
        long gid;
        String name;
        JSONArray resources;
    }

    private static final List<String> APIS = Arrays.asList("m.life.group.role.list", "m.life.group.role.save",
            "m.life.group.role.remove", "m.life.group.role.name.update", "m.life.group.owner.transfer",
            "m.life.group.permission.update", "m.life.app.home.data.list");
    private static final List<Role> ROLES = new ArrayList<>();
    /** The homes whose member permissions are on. */
    private static final Set<Long> PERMISSION_OPEN = new HashSet<>();
    /** The permission type of a home its user owns: switched with the owner's password. */
    private static final int PERMISSION_WITH_PASSWORD = 3;
    private static final int OWNER = 2;
    private static long nextId = 1;
    private static int roleLimit;

    private RoleCloud() {
    }

    /** How many custom roles each home may have. */
    public static synchronized void setRoleLimit(int limit) {
        roleLimit = limit;
    }

    /** Forgets every role, the limit and the permission switches. */
    public static synchronized void clear() {
        ROLES.clear();
        PERMISSION_OPEN.clear();
        roleLimit = 0;
    }

    static boolean serves(String api) {
        return APIS.contains(api);
    }

    /** The answer to one request, as JSON text. */
    static synchronized String answer(String api, JSONObject post) throws RoomTagCloud.Refused {
        long gid = post.containsKey("gid") ? post.getLongValue("gid") : post.getLongValue("homeId");
        HomeBean home = ThingHomeSdk.newHomeInstance(gid).getHomeBean();
        if (home == null) {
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
                info.put("permissionType", home.getRole() == OWNER ? PERMISSION_WITH_PASSWORD : 0);
                info.put("permissionOpen", PERMISSION_OPEN.contains(gid));
                return info.toJSONString();
            }
            case "m.life.group.permission.update":
                return updatePermission(home, post);
            case "m.life.app.home.data.list":
                return resources(home, post.getIntValue("classify"));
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

    /** The owner turns the home's member permissions on with the account's password, or off. */
    private static String updatePermission(HomeBean home, JSONObject post) throws RoomTagCloud.Refused {
        if (home.getRole() != OWNER) {
            throw new RoomTagCloud.Refused("NO_PERMISSION", "only the home's owner sets member permissions");
        }
        boolean open = post.getBooleanValue("open");
        if (open) {
            String[] refused = new String[1];
            ThingHomeSdk.getUserInstance().checkEmailPassword(post.getString("password"), new ICheckAccountCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(String code, String error) {
                    refused[0] = error;
                }
            });
            if (refused[0] != null) {
                throw new RoomTagCloud.Refused("PASSWORD_ERROR", refused[0]);
            }
            PERMISSION_OPEN.add(home.getHomeId());
        } else {
            PERMISSION_OPEN.remove(home.getHomeId());
        }
        return "true";
    }

    /** The home's devices (classify 0), one-click scenes (1) or automations (2), as a role's resources. */
    private static String resources(HomeBean home, int classify) {
        JSONArray list = new JSONArray();
        if (classify == 0) {
            for (DeviceBean device : home.getDeviceList()) {
                JSONObject vo = new JSONObject();
                vo.put("resId", device.getDevId());
                vo.put("name", device.getName());
                vo.put("icon", device.getIconUrl());
                list.add(vo);
            }
            return list.toJSONString();
        }
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(home.getHomeId(), new IResultCallback<List<NormalScene>>() {
            @Override
            public void onSuccess(List<NormalScene> scenes) {
                for (NormalScene scene : scenes) {
                    if ((scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) != (classify == 2)) continue;
                    JSONObject vo = new JSONObject();
                    vo.put("resId", scene.getId());
                    vo.put("name", scene.getName());
                    vo.put("icon", scene.getCoverIcon());
                    vo.put("background", scene.getDisplayColor());
                    list.add(vo);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        return list.toJSONString();
    }

    private static Role role(long gid, long id) throws RoomTagCloud.Refused {
        for (Role role : ROLES) {
            if (role.gid == gid && role.id == id) return role;
        }
        throw new RoomTagCloud.Refused("ROLE_NOT_EXIST", "no role " + id);
    }
}
