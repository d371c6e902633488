/*
 * Manages the user list kept for a device in the local health database and replies through a
 * HealthCallback. Users are scoped to the device and to the bind user from Utils.getBindUser().
 * The first user added for a device and bind user becomes type 1 (admin), and later ones become
 * type 2. Updates merge incoming fields onto the stored record, or fall back to add when no record
 * exists. Delete removes the user and that user's rows from every per-user table touched here.
 */
package com.calverex.smart.health.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.HealthRequest;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.utils.Utils;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UserParse {


    /**
     * The user comes from the nested "userInfo" string. A missing id gets a random 16-character
     * one, and a non-empty top-level devId replaces the one inside userInfo.
     */
    public static void add(String params, final HealthDataService.HealthCallback callback) {
        JSONObject jsonObject = JSON.parseObject(params);
        UserInfo userInfo = JSON.parseObject(jsonObject.getString("userInfo"), UserInfo.class);
        //app层面id没传
        if (TextUtils.isEmpty(userInfo.id)) {
            userInfo.id = getUUID_16();
        }
        if (!TextUtils.isEmpty(jsonObject.getString("devId"))) {
            userInfo.devId = jsonObject.getString("devId");
        }
        //userType
        if (HealthDataBase.getInstance().getUserDao().count(userInfo.devId,Utils.getBindUser()) == 0) {     //管理员
            userInfo.userType = 1;
        } else {    //普通成员
            userInfo.userType = 2;
        }

        userInfo.bindUser = Utils.getBindUser();
        HealthDataBase.getInstance().getUserDao().insertUsers(userInfo);
        jsonObject.getJSONObject("userInfo").put("id", userInfo.id);
        L.d("health_data_center", "UserParse Add: " + JSON.toJSONString(userInfo));
        if (callback != null) {
            // Replies with the stored id, either the caller's or the generated one.
            callback.onSuccess(userInfo.id);
        }
    }

    /**
     * Replies with an object holding "panelUsers" and a "shareUsers" array that is always empty. A
     * missing devId yields onFailure with code -1.
     */
    public static void getList(String params, final HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(params, HealthRequest.class);
        if (!TextUtils.isEmpty(healthRequest.devId)) {
            List<UserInfo> userInfoList = HealthDataBase.getInstance().getUserDao().
                    loadUserForDevice(healthRequest.devId, Utils.getBindUser());
            L.i("health_data_center", "userInfoList size: " + userInfoList.size());
            for (UserInfo userInfo : userInfoList) {
                // The user with this fixed id is dropped from the reply, and the loop ends there,
                // so rows after it get no nickname replacement.
                if (userInfo.id.equals("999999999")) {
                    userInfoList.remove(userInfo);
                    break;
                }
                // 给admin替换昵称
                if (userInfo.userType == 1 ) {
                    IUser user = Utils.getUserInstance();
                    if (user != null && user.getUser() != null) {
                        String nickName = user.getUser().getNickName();
                        if (!TextUtils.isEmpty(nickName)) {
                            userInfo.userName = nickName;
                        }
                    }
                }
            }
            JSONObject resultObject = new JSONObject();
            JSONArray resultArray = new JSONArray();
            resultObject.put("shareUsers",resultArray);
            // With no stored users, a single admin entry is built from the signed-in account, with
            // a fresh random id. Its name falls back from nickname to mobile to email. Without a
            // signed-in user, panelUsers is an empty array.
            if (userInfoList.size() == 0) {     //普通成员为空  默认admin
                JSONArray array = new JSONArray();
                // 获取用户相关信息
                IUser user = Utils.getUserInstance();
                if (user != null && user.getUser() != null) {
                    User sdkUser = user.getUser();
                    JSONObject json = new JSONObject();
                    json.put("id", UserParse.getUUID_16());
                    json.put("bindUser", sdkUser.getUid());
                    String nickName = sdkUser.getNickName();
                    if (TextUtils.isEmpty(nickName)) {
                        if (!TextUtils.isEmpty(sdkUser.getMobile())) {
                            nickName = sdkUser.getMobile();
                        } else {
                            nickName = sdkUser.getEmail();
                        }
                    }
                    json.put("userName", nickName);
                    json.put("userType", 1);
                    json.put("sex", 1);
                    json.put("status", 1);
                    array.add(json);
                }
                resultObject.put("panelUsers", array);
            } else {    //转成json
                // Serializing and re-parsing turns the UserInfo list into a JSONArray of plain
                // objects.
                resultObject.put("panelUsers", JSON.parseArray(JSON.toJSONString(userInfoList)));
            }
            L.d("health_data_center", JSON.toJSONString(resultObject));
            if (callback != null) {
                callback.onSuccess(JSON.toJSONString(resultObject));
            }
        } else {
            L.e("health_data_center", "devId is null");
            if (callback != null) {
                callback.onFailure("devId is null", -1);
            }
        }
    }

    /**
     * Needs a "userInfo" object with an id. The stored record is looked up by that id and the bind
     * user; when none is found, the whole request is handed to add.
     */
    public static void update(String params, final HealthDataService.HealthCallback callback) {
        JSONObject jsonObject = JSON.parseObject(params);
        JSONObject userJson = jsonObject.getJSONObject("userInfo");
        if (userJson == null) {
            if (callback != null) {
                callback.onFailure("userInfo is null", -1);
            }
            L.e("health_data_center", "userInfo is null");
            return;
        }
        String userId = userJson.getString("id");

        UserInfo oldInfo = HealthDataBase.getInstance().getUserDao().loadUserInfo(userId,Utils.getBindUser());
        // WriteMapNullValue keeps null fields as keys, so containsKey below accepts fields that
        // are currently unset.
        JSONObject oldJson = JSON.parseObject(JSON.toJSONString(oldInfo, SerializerFeature.WriteMapNullValue));
        if (oldInfo != null) {
            //修改旧的数据
            for (Map.Entry<String, Object> entry : userJson.entrySet()) {
                // Only keys that already exist on the stored record are applied; unknown incoming
                // keys are ignored.
                if (oldJson.containsKey(entry.getKey())) {
                    oldJson.remove(entry.getKey());
                    oldJson.put(entry.getKey(), entry.getValue());
                }
            }
            UserInfo[] userInfos = new UserInfo[]{JSON.parseObject(JSON.toJSONString(oldJson), UserInfo.class)};
            HealthDataBase.getInstance().getUserDao().updateUsers(userInfos);
            L.d("health_data_center", "UserParse update: " + JSON.toJSONString(oldInfo));
            if (callback != null) {
                // Replies with the id of the record as loaded before the merge.
                callback.onSuccess(oldInfo.id);
            }
        } else { //没找到对应数据，作为新数据插入
            L.w("health_data_center", "oldInfo is null insertUsers");
            UserParse.add(params, new HealthDataService.HealthCallback() {
                @Override
                public void onSuccess(String result) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(String errorMsg, int error) {

                }
            });
        }
    }

    public static void delete(String params, final HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(params, HealthRequest.class);
        // Without a userId nothing is deleted and onFailure is sent with code -1. Otherwise rows
        // for that user are removed from the user, scale, blood-pressure, oxygen and common
        // tables.
        if (!TextUtils.isEmpty(healthRequest.userId)) {
            HealthDataBase.getInstance().getUserDao().deleteUsers(healthRequest.userId);
            HealthDataBase.getInstance().getScaleDayDao().deleteUser(healthRequest.userId);
            HealthDataBase.getInstance().getScaleTrendDao().deleteUser(healthRequest.userId);
            HealthDataBase.getInstance().getBpgDao().deleteUser(healthRequest.userId);
            HealthDataBase.getInstance().getBpgAvgDao().deleteUser(healthRequest.userId);
            HealthDataBase.getInstance().getOxiAvgDao().deleteUser(healthRequest.userId);
            HealthDataBase.getInstance().getOxiDao().deleteUser(healthRequest.userId);
            HealthDataBase.getInstance().getCommonDao().deleteUser(healthRequest.userId);
            HealthDataBase.getInstance().getCommonDayDao().deleteUser(healthRequest.userId);
            HealthDataBase.getInstance().getCommonHourDao().deleteUser(healthRequest.userId);
            if (callback != null) {
                callback.onSuccess("true");
            }
        } else {
            L.e("health_data_center", "userId is null");
            if (callback != null) {
                callback.onFailure("userId is null", -1);
            }
        }
    }

    /**
     * A standard UUID string is 8-4-4-4-12 hex digits, so the first 16 characters hold 15 hex
     * digits and the hyphen at index 8.
     */
    private static String getUUID_16() {
        return UUID.randomUUID().toString().substring(0, 16);
    }


}
