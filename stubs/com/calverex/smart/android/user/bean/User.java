// Stand-in for the maker's user SDK: the account of the signed-in user, as the app stored it.
package com.calverex.smart.android.user.bean;

import java.util.HashMap;
import java.util.Map;

public class User {
    private String uid;
    private String sid;
    private String username;
    private String email;
    private String mobile;
    private String phoneCode;
    private String nickName;
    private String userAlias;
    private String headPic;
    private String timezoneId;
    private int userType;
    private int regFrom;
    private Domain domain = new Domain();
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    private Map<String, Object> extras = new HashMap<>();
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getUserAlias() { return userAlias; }
    public void setUserAlias(String userAlias) { this.userAlias = userAlias; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getPhoneCode() { return phoneCode; }
    public void setPhoneCode(String phoneCode) { this.phoneCode = phoneCode; }
    public String getHeadPic() { return headPic; }
    public void setHeadPic(String headPic) { this.headPic = headPic; }
    public String getTimezoneId() { return timezoneId; }
    public void setTimezoneId(String timezoneId) { this.timezoneId = timezoneId; }
    public int getUserType() { return userType; }
    public void setUserType(int userType) { this.userType = userType; }
    public int getRegFrom() { return regFrom; }
    public void setRegFrom(int regFrom) { this.regFrom = regFrom; }
    public Domain getDomain() { return domain; }
    public void setDomain(Domain domain) { this.domain = domain; }
    public Map<String, Object> getExtras() { return extras; }
    public void setExtras(Map<String, Object> extras) { this.extras = extras; }

    /** 1 Celsius, 2 Fahrenheit. */
    private int tempUnit = 1;

    public int getTempUnit() { return tempUnit; }
    public void setTempUnit(int tempUnit) { this.tempUnit = tempUnit; }
}
