package com.calverex.smart.health.bean.user;

import java.util.List;

/**
 * Room access to the health database for User; UserDao_Impl carries it out.
 */
public interface UserDao {
    void insertUsers(UserInfo... users);

    void updateUsers(UserInfo... users);

    void deleteUsers(String id, String devId);

    void deleteUsers(String id);

    void delete(String devId, String bindUser);

    List<UserInfo> loadInfo(String devId);

    List<UserInfo> loadUserForDevice(String devId, String bindUser);

    UserInfo loadUserInfo(String id, String bindUser);

    int count(String devId, String bindUser);
}
