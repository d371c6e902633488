/*
 * Keeps the nickname, avatar URL, sex and phone number of the current user, persisting only
 * nickname and avatar URL, in one private preference file per login platform. The constructor
 * reads the stored pair from the file that matches the platform reported by the given
 * AccountInfoManagerImpl, so that manager needs its platform set before this one is built.
 * writeInfo saves to the file of whichever platform is current, and clear blanks both files.
 */
package com.tencent.ai.tvs.core.account.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.account.UserInfoManager;
import com.tencent.ai.tvs.env.ELoginPlatform;

public final class UserInfoManagerImpl extends UserInfoManager {

  private static final String TAG = "UserInfoManagerImpl";

  private static final String KEY_WX_HEADIMGURL = "wx_headimgurl";
  private static final String KEY_WX_NICKNAME = "wx_nickname";
  private static final String KEY_QQOPEN_HEADIMGURL = "qqopen_headimgurl";
  private static final String KEY_QQOPEN_NICKNAME = "qqopen_nickname";

  public final SharedPreferences wxPreferences;
  public final SharedPreferences qqOpenPreferences;


  public final AccountInfoManagerImpl accountManager;

  public String nickname;
  public String headImgUrl;
  /**
   * Stays -1 until writeInfo supplies a value; neither sex nor phoneNumber is saved, so both start
   * over on a new instance.
   */
  public int sex;
  public String phoneNumber;


  public UserInfoManagerImpl(Context context, AccountInfoManagerImpl accountManager) {
    DMLog.info(TAG, "UserInfoManagerImpl: context = [" + context + "]");

    this.nickname = "";
    this.headImgUrl = "";
    this.sex = -1;
    this.phoneNumber = "";
    this.accountManager = accountManager;

    // Two separate files, so each platform keeps its own saved nickname and avatar URL.
    this.wxPreferences = context.getApplicationContext()
        .getSharedPreferences("wxuserdata", Context.MODE_PRIVATE);
    this.qqOpenPreferences = context.getApplicationContext()
        .getSharedPreferences("qqopenuserdata", Context.MODE_PRIVATE);

    // When the platform is null, neither branch runs and the empty defaults remain.
    if(accountManager.getPlatform() == ELoginPlatform.WX){
      this.nickname = this.wxPreferences.getString(KEY_WX_NICKNAME, "");
      this.headImgUrl = this.wxPreferences.getString(KEY_WX_HEADIMGURL, "");
      DMLog.info(TAG, "init: Load from SP: nickname = [" + this.nickname + "], headImgUrl = [" + this.headImgUrl + "]");
    }
    if(accountManager.getPlatform() == ELoginPlatform.QQOpen){
      this.nickname = this.qqOpenPreferences.getString(KEY_QQOPEN_NICKNAME, "");
      this.headImgUrl = this.qqOpenPreferences.getString(KEY_QQOPEN_HEADIMGURL, "");
      DMLog.info(TAG, "init: Load from SP: nickname = [" + this.nickname + "], headImgUrl = [" + this.headImgUrl + "]");
    }

  }

  /**
   * Resets only nickname and avatar URL; sex and phoneNumber keep their last values in memory.
   */
  public void clear() {
    DMLog.info(TAG, "clear");

    this.nickname = "";
    this.headImgUrl = "";

    wxPreferences
        .edit()
        .putString(KEY_WX_NICKNAME, this.nickname)
        .putString(KEY_WX_HEADIMGURL, this.headImgUrl)
        .apply();
    qqOpenPreferences
        .edit()
        .putString(KEY_QQOPEN_NICKNAME, this.nickname)
        .putString(KEY_QQOPEN_HEADIMGURL, this.headImgUrl)
        .apply();
  }

  public void writeInfo(int sex, String headimgurl, String nickname, String phoneNumber) {
    DMLog.info(TAG, "writeInfo: headImgUrl = [" + headimgurl + "], nickname = [" + nickname + "], sex = [" + sex + "], phoneNumber = [" + phoneNumber + "]");

    ELoginPlatform platform = accountManager.getPlatform();
    DMLog.info(TAG, "writeInfo: platform = [" + platform + "]");

    // With no platform the call is ignored entirely; not even the in-memory fields change.
    if (platform == null) {
      return;
    }

    this.headImgUrl = headimgurl;
    this.nickname = nickname;
    this.sex = sex;
    this.phoneNumber = phoneNumber;

    // Any non-null platform other than WX is saved to the QQ Open file.
    if(platform == ELoginPlatform.WX){
      wxPreferences
          .edit()
          .putString(KEY_WX_HEADIMGURL, this.headImgUrl)
          .putString(KEY_WX_NICKNAME, this.nickname)
          .apply();
    }else {
      qqOpenPreferences
          .edit()
          .putString(KEY_QQOPEN_HEADIMGURL, this.headImgUrl)
          .putString(KEY_QQOPEN_NICKNAME, this.nickname)
          .apply();
    }


  }

}
