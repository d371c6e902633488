/*
 * Reads and writes the rope-skipping user profile stored for a device and the bound user. get
 * turns the fields that are set on the first stored UserInfo into an array of
 * healthCode/healthValue pairs. save finds or creates that record, applies the incoming pairs to
 * it, then writes it back. Both use the same code constants, so a value written by save is read
 * back by get under the same code. Sex is stored as 2 for "female" and 1 for any other value.
 */
package com.calverex.smart.health.parse.rope;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.HealthRequest;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.utils.Utils;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class RopeUserParse {
    private static final String HEALTH_CODE = "healthCode";
    private static final String HEALTH_VALUE = "healthValue";
    private static final String SEX_MALE = "male";
    private static final String SEX_FEMALE = "female";
    private static final String ROPE_SEX = "sex";
    private static final String ROPE_BIRTH = "birth";
    private static final String ROPE_HEIGHT = "height";
    private static final String ROPE_HEIGHT_UNIT = "height_unit";
    private static final String ROPE_WEIGHT_UNIT = "weight_unit";
    private static final String ROPE_WEIGHT = "weight";
    private static final String ROPE_TIME_ZONE = "time_zone_id";
    private static final String ROPE_JUMP_TARGET = "jump_rope_target";
    private static final String ROPE_USER_NAME = "username";
    private static final String ROPE_AVATAR = "avatar";

    /**
     * A null or empty value becomes "", so every pair carries a string healthValue.
     */
    private static JSONObject addItem(String code, String value){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(HEALTH_CODE, code);
        if (TextUtils.isEmpty(value)){
            jsonObject.put(HEALTH_VALUE,"");
        }else {
            jsonObject.put(HEALTH_VALUE,value);
        }
        return jsonObject;
    }

    public static void get(String request,  HealthDataService.HealthCallback callback) {
        HealthRequest healthParam = JSON.parseObject(request, HealthRequest.class);
        // Only the first matching record is used; when there is none, the reply is "[]".
        List<UserInfo> userInfoList =  HealthDataBase.getInstance().getUserDao().loadUserForDevice(healthParam.devId, Utils.getBindUser());
        String jsonObecjt;
        if (userInfoList!=null && userInfoList.size()>0){
            UserInfo userInfo = userInfoList.get(0);
            JSONArray array = new JSONArray();
            // A sex of 0 means unset; 2 maps to female and any other nonzero value maps to male.
            if(userInfo.sex!=0){
                String sex = userInfo.sex==2 ? SEX_FEMALE : SEX_MALE;
                array.add(addItem(ROPE_SEX,sex));
            }
            // Only a positive birthday is emitted.
            if(userInfo.birthday > 0){
                array.add(addItem(ROPE_BIRTH,String.valueOf(userInfo.birthday)));
            }
            // Height and its unit are emitted together, with the unit defaulting to "cm" when
            // empty; weight does the same with "kg".
            if(userInfo.height!=0){
                array.add(addItem(ROPE_HEIGHT,String.valueOf(userInfo.height)));
                String heightUnit = TextUtils.isEmpty(userInfo.heightUnit) ? "cm" : userInfo.heightUnit;
                array.add(addItem(ROPE_HEIGHT_UNIT,heightUnit));
            }
            if(userInfo.weight!=0){
                array.add(addItem(ROPE_WEIGHT,String.valueOf(userInfo.weight)));
                String weightUnit = TextUtils.isEmpty(userInfo.weightUnit) ? "kg" : userInfo.weightUnit;
                array.add(addItem(ROPE_WEIGHT_UNIT,weightUnit));
            }
            if (!TextUtils.isEmpty(userInfo.timeZoneId)){
                array.add(addItem(ROPE_TIME_ZONE,userInfo.timeZoneId));
            }
            if (userInfo.jumpRopeTarget!=0){
                array.add(addItem(ROPE_JUMP_TARGET,String.valueOf(userInfo.jumpRopeTarget)));
            }
            // username is always added, so a null name is sent as "".
            array.add(addItem(ROPE_USER_NAME,userInfo.userName));
            if (!TextUtils.isEmpty(userInfo.avatar)){
                array.add(addItem(ROPE_AVATAR,userInfo.avatar));
            }
            // This flag is always appended with the fixed value "false".
            array.add(addItem("ranking_rope_skipping_count","false"));
            jsonObecjt = JSON.toJSONString(array);
        }else {
            jsonObecjt = JSON.toJSONString(new JSONArray());
        }

        L.i("health_data_center", "RopeUserParse get:" + jsonObecjt);
        if (callback != null) {
            callback.onSuccess(jsonObecjt);
        }
    }

    public static void save(String save, HealthDataService.HealthCallback callback) {
        // The input must contain a "userInfo" array and a "devId".
        JSONObject saveJson = JSON.parseObject(save);
        JSONArray userInfoArray = saveJson.getJSONArray("userInfo");
        String devIf = saveJson.getString("devId");
        final List<UserInfo> userInfoList = HealthDataBase.getInstance().getUserDao().loadUserForDevice(devIf, Utils.getBindUser());
        UserInfo userInfo;
        // With no stored record, a new UserInfo gets a random UUID id and the device id, and it is
        // inserted before the incoming pairs are applied. Those values are written later by
        // updateUsers.
        if (userInfoList==null || userInfoList.size()==0){
            String uniqueId = UUID.randomUUID().toString();
            userInfo = new UserInfo();
            userInfo.devId = devIf;
            userInfo.id = uniqueId;
            IUser iUser = Utils.getUserInstance();
            // The account's nickname is used as the name, falling back to mobile and then email.
            // Without a signed-in user, bindUser, avatar and userName stay unset.
            if(iUser != null && iUser.getUser() != null) {
                User user = iUser.getUser();
                userInfo.bindUser = user.getUid();
                String nickName = user.getNickName();
                if(TextUtils.isEmpty(nickName)) {
                    if(!TextUtils.isEmpty(user.getMobile())) {
                        nickName = user.getMobile();
                    } else {
                        nickName = user.getEmail();
                    }
                }
                userInfo.avatar = user.getHeadPic();
                userInfo.userName = nickName;
            }

            HealthDataBase.getInstance().getUserDao().insertUsers(userInfo);
        }else {
            userInfo = userInfoList.get(0);
        }

        for (Iterator it = userInfoArray.iterator(); it.hasNext();) {
            JSONObject itemJson = (JSONObject) it.next();
            // Null entries are skipped and unknown codes, including username and avatar, are
            // ignored.
            if (null == itemJson) continue;
            String code = itemJson.getString(HEALTH_CODE);
            String value = itemJson.getString(HEALTH_VALUE);
            switch (code){
                case ROPE_SEX:
                    // value must be non-null here. Numeric codes below throw NumberFormatException
                    // on non-numeric text, which stops save before updateUsers runs and before the
                    // callback is called.
                    int sex = value.equals(SEX_FEMALE) ? 2 : 1;
                    userInfo.sex =sex;
                    break;
                case ROPE_BIRTH:
                    userInfo.birthday = Long.parseLong(value);
                    break;
                case ROPE_HEIGHT:
                    userInfo.height = Float.parseFloat(value);
                    break;
                case ROPE_WEIGHT:
                    userInfo.weight = Float.parseFloat(value);
                    break;
                case ROPE_HEIGHT_UNIT:
                    userInfo.heightUnit = value;
                    break;
                case ROPE_WEIGHT_UNIT:
                    userInfo.weightUnit = value;
                    break;
                case ROPE_JUMP_TARGET:
                    userInfo.jumpRopeTarget = Integer.parseInt(value);
                    break;
                case ROPE_TIME_ZONE:
                    userInfo.timeZoneId = value;
                    break;
            }
        }
        // The whole record is written once after all pairs are applied, and success is reported
        // with an empty string.
        HealthDataBase.getInstance().getUserDao().updateUsers(userInfo);
        if (callback != null) {
            callback.onSuccess("");
        }
    }
}
