// Stand-in for the maker's SDK: the user manager the app reaches through ThingHomeSdk.
package com.calverex.smart.sdk.api;

import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.user.api.IBooleanCallback;

public interface IThingUser extends IUser, com.calverex.smart.interior.api.IUserDomainPlugin {
    void QRcodeAuth(String countryCode, long homeId, String token, IBooleanCallback callback);

    /** The links the cloud configures for the app; the stand-in has none configured. */
    default void getCommonServices(com.calverex.smart.android.user.api.ICommonConfigCallback callback) {
        callback.onSuccess(new com.calverex.smart.android.user.bean.CommonConfigBean());
    }

    /** Email and password sign-in; an implementation without accounts refuses it. */
    default void loginWithEmail(String countryCode, String email, String password,
                                com.calverex.smart.android.user.api.ILoginCallback callback) {
        callback.onError("NETWORK_UNAVAILABLE", "no cloud reachable");
    }

    /** Phone number and password sign-in; an implementation without accounts refuses it. */
    default void loginWithPhonePassword(String countryCode, String phone, String password,
                                        com.calverex.smart.android.user.api.ILoginCallback callback) {
        callback.onError("NETWORK_UNAVAILABLE", "no cloud reachable");
    }

    /** Registers an email account with its verification code. */
    default void registerAccountWithEmail(String countryCode, String email, String password, String code,
                                          com.calverex.smart.android.user.api.IRegisterCallback callback) {
        registerWithUserName(email, null, countryCode, code, password, callback);
    }

    /** Registers a phone account with its verification code. */
    default void registerAccountWithPhone(String countryCode, String phone, String password, String code,
                                          com.calverex.smart.android.user.api.IRegisterCallback callback) {
        registerWithUserName(phone, null, countryCode, code, password, callback);
    }

    /** A link the cloud configures under a business code and key, as cached; the stand-in caches none. */
    default String queryDomainByBizCodeAndKeyFromCache(String bizCode, String key) {
        return null;
    }

    /** Checks a password against the signed-in account's. */
    default void checkEmailPassword(String password, com.calverex.smart.android.user.api.ICheckAccountCallback callback) {
        callback.onError("NETWORK_UNAVAILABLE", "no cloud reachable");
    }

    /** Binds an e-mail address to the signed-in account with the code sent to it. */
    default void bindEmail(String countryCode, String email, String code, String sid, IResultCallback callback) {
        callback.onError("NETWORK_UNAVAILABLE", "no cloud reachable");
    }

    /** Sets the signed-in account's temperature unit (1 Celsius, 2 Fahrenheit) as kept in memory. */
    default void setTempUnit(com.calverex.smart.sdk.enums.TempUnitEnum unit, IResultCallback callback) {
        com.calverex.smart.android.user.bean.User user = getUser();
        if (user == null) {
            callback.onError("USER_NOT_LOGIN", "no user signed in");
            return;
        }
        user.setTempUnit(unit == com.calverex.smart.sdk.enums.TempUnitEnum.Celsius ? 1 : 2);
        saveUser(user);
        callback.onSuccess();
    }
    /** The terminals the signed-in account is signed in on. */
    default void getLoginTerminalList(IThingDataCallback<com.calverex.smart.android.user.bean.UserLoginMultiterminalVO> callback) {
        callback.onError("NETWORK_UNAVAILABLE", "no cloud reachable");
    }

    /** Checks the account's code or password and hands back the code that signs other terminals out. */
    default void getMultiTerminalLogoutCode(String countryCode, String account, String password, String code,
                                            boolean passwordMode, int accountType, int verifyType,
                                            IThingDataCallback<com.calverex.smart.android.user.bean.MultiTerminalBean> callback) {
        callback.onError("NETWORK_UNAVAILABLE", "no cloud reachable");
    }

    /** Signs the account out on another terminal, with the code getMultiTerminalLogoutCode handed back. */
    default void logoutMultiTerminal(String terminalId, String loginOutCode, IBooleanCallback callback) {
        callback.onError("NETWORK_UNAVAILABLE", "no cloud reachable");
    }
    /** Sets the signed-in account's time zone, as kept in memory. */
    default void updateTimeZone(String timezoneId, IResultCallback callback) {
        com.calverex.smart.android.user.bean.User user = getUser();
        if (user == null) {
            callback.onError("USER_NOT_LOGIN", "no user signed in");
            return;
        }
        user.setTimezoneId(timezoneId);
        saveUser(user);
        callback.onSuccess();
    }
    /** Renames the signed-in account, as kept in memory; a blank name is refused. */
    default void updateNickName(String name, com.calverex.smart.android.user.api.IReNickNameCallback callback) {
        com.calverex.smart.android.user.bean.User user = getUser();
        if (user == null) {
            callback.onError("USER_NOT_LOGIN", "no user signed in");
            return;
        }
        if (name == null || name.trim().isEmpty()) {
            callback.onError("ILLEGAL_PARAM", "nickname is required");
            return;
        }
        user.setNickName(name);
        saveUser(user);
        callback.onSuccess();
    }

    /**
     * Uploads a new avatar picture: a copy of the file is kept in the app's storage (the caller
     * deletes its own), and the signed-in account's avatar becomes that copy's address.
     */
    default void uploadUserAvatar(java.io.File file, IBooleanCallback callback) {
        com.calverex.smart.android.user.bean.User user = getUser();
        if (user == null) {
            callback.onError("USER_NOT_LOGIN", "no user signed in");
            return;
        }
        if (file == null || !file.isFile()) {
            callback.onError("ILLEGAL_PARAM", "no picture to upload");
            return;
        }
        java.io.File dir = new java.io.File(android.app.ActivityThread.currentApplication().getFilesDir(), "avatars");
        java.io.File copy = new java.io.File(dir, user.getUid() + "_" + System.currentTimeMillis() + "_" + file.getName());
        try {
            java.nio.file.Files.createDirectories(dir.toPath());
            java.nio.file.Files.copy(file.toPath(), copy.toPath());
        } catch (java.io.IOException e) {
            callback.onError("UPLOAD_FAILED", e.getMessage());
            return;
        }
        user.setHeadPic(android.net.Uri.fromFile(copy).toString());
        saveUser(user);
        callback.onSuccess();
    }

    /** Sets the signed-in account's avatar to a picture the app already has an address for. */
    default void updateAvatarWithImageUrl(String url, IBooleanCallback callback) {
        com.calverex.smart.android.user.bean.User user = getUser();
        if (user == null) {
            callback.onError("USER_NOT_LOGIN", "no user signed in");
            return;
        }
        user.setHeadPic(url);
        saveUser(user);
        callback.onSuccess();
    }

    /** Sign-in (or sign-up) by the app's own user id; an implementation without accounts refuses it. */
    default void loginOrRegisterWithUid(String countryCode, String uid, String password,
                                        com.calverex.smart.android.user.api.ILoginCallback callback) {
        callback.onError("NETWORK_UNAVAILABLE", "no cloud reachable");
    }
}
