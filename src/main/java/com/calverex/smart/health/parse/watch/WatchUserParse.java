/*
 * Answers a user-profile request for a device with a JSON profile. It uses the first user stored
 * for the device and the bound user. If none is stored, it builds a profile from the logged-in
 * account. If neither exists, the response is "{}".
 */
package com.calverex.smart.health.parse.watch;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.HealthRequest;
import com.calverex.smart.health.utils.Utils;

import java.util.List;
import java.util.UUID;

public class WatchUserParse {

  public static void get(String param, HealthDataService.HealthCallback callback) {
    HealthRequest healthRequest = JSON.parseObject(param, HealthRequest.class);
    String responseDate;
    List userInfo = HealthDataBase.getInstance().getUserDao()
            .loadUserForDevice(healthRequest.devId, Utils.getBindUser());
    L.i("health_data_center", "WatchUserParse userInfo list:" + JSON.toJSONString(userInfo));
    // When several users are stored, only the first one returned is sent.
    if (userInfo != null && userInfo.size() > 0) {
      responseDate = JSON.toJSONString(userInfo.get(0));
    } else {
      // no stored user for this device: build one from the logged-in account
      IUser user = Utils.getUserInstance();
      JSONObject jsonObject = new JSONObject();
      if (user != null && user.getUser() != null) {
        User user1 = user.getUser();
        // A fresh random id is made on each call and nothing is saved here, so repeated calls
        // without a stored user return different ids.
        jsonObject.put("id", UUID.randomUUID().toString());
        jsonObject.put("bindUser", user1.getUid());
        String nickName = user1.getNickName();
        // An empty nickname falls back to the mobile number, and an empty mobile falls back to the
        // email, which may itself be empty.
        if (TextUtils.isEmpty(nickName)) {
          if (!TextUtils.isEmpty(user1.getMobile())) {
            nickName = user1.getMobile();
          } else {
            nickName = user1.getEmail();
          }
        }
        jsonObject.put("avatar", user1.getHeadPic());
        jsonObject.put("userName", nickName);
        // sex is always 1 in a profile built this way.
        jsonObject.put("sex", 1);
      }
      responseDate = JSON.toJSONString(jsonObject);
    }

    LogUtils.logInfoPair("WatchUserParse user get response:", responseDate, "health_data_center");
    if (callback != null) {
      callback.onSuccess(responseDate);
    }
  }
}
