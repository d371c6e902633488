// Stand-in for the maker's user SDK: keeps in memory the accounts registered through the app, the
// e-mail addresses and phone numbers bound to them, and the signed-in user. No mail or SMS goes
// out: a verification code send succeeds for an account in the right state for its type, and a
// code is taken as given. Password resets and bindings change the accounts kept. What needs the
// cloud (QR codes, third-party login, the cloud's config) answers with an error, as no cloud is
// reachable from this build. Each account keeps the uid it was registered with, the cloud's name
// for it (its homes are the uid's).
package com.calverex.smart.sdk.user;

import android.text.TextUtils;

import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.api.ICommonConfigCallback;
import com.calverex.smart.android.user.api.IGetQRCodeTokenCallback;
import com.calverex.smart.android.user.api.IGetQRDeviceInfoCallBack;
import com.calverex.smart.android.user.api.IHACallback;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.api.IResetPasswordCallback;
import com.calverex.smart.android.user.api.IUserBusinessCallback;
import com.calverex.smart.android.user.bean.DeviceCountResult;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingUser;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ThingUserManager implements IThingUser {
    public static final String NO_CLOUD = "NETWORK_UNAVAILABLE";
    public static final String NOT_LOGIN = "USER_NOT_LOGIN";
    public static final String USER_EXISTS = "USER_NAME_IS_EXIST";
    public static final String BAD_INPUT = "ILLEGAL_PARAM";
    private static final int TOURIST = 8;

    /**
     * Accounts live only in these maps, so every registration, password and binding is lost when
     * the process ends, whereas a cloud-backed user SDK keeps accounts on its server; uid sign-ins
     * share this map under the key "uid:" followed by the uid.
     */
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** Each account's uid, by account name. */
    private final Map<String, String> uids = new ConcurrentHashMap<>();
    private volatile User user;

    @Override
    public boolean isLogin() {
        return user != null;
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public void saveUser(User user) {
        this.user = user;
    }

    @Override
    public void loginSuccess(User user) {
        this.user = user;
        ThingUserListenerPlugin.INSTANCE.onLogin();
        signedInAt = System.currentTimeMillis() / 1000L;
    }

    @Override
    public void removeUser() {
        user = null;
        com.calverex.smart.home.sdk.PartnerBackend.signedOut();
    }

    @Override
    public void logout(ILogoutCallback callback) {
        if (user == null) {
            callback.onError(NOT_LOGIN, "not logged in");
            return;
        }
        user = null;
        com.calverex.smart.home.sdk.PartnerBackend.signedOut();
        callback.onSuccess();
        ThingUserListenerPlugin.INSTANCE.onLogout();
    }

    @Override
    public void cancelAccount(IResultCallback callback) {
        cancelAccount(null, null, null, callback);
    }

    @Override
    public void cancelAccount(String verifyCode, String account, String countryCode, IResultCallback callback) {
        User current = user;
        if (current == null) {
            callback.onError(NOT_LOGIN, "not logged in");
            return;
        }
        if (current.getUsername() != null) {
            passwords.remove(current.getUsername());
            uids.remove(current.getUsername());
            boundTo.values().removeIf(current.getUsername()::equals);
        }
        user = null;
        callback.onSuccess();
    }

    @Override
    public void registerWithUserName(String account, String region, String countryCode, String code,
                                     String password, IRegisterCallback callback) {
        // The verification code argument is never read here, so any code, even an empty one,
        // registers the account; in a cloud-backed SDK the server checks the code first.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            callback.onError(BAD_INPUT, "account and password are required");
            return;
        }
        if (boundTo.containsKey(account) || passwords.putIfAbsent(account, password) != null) {
            callback.onError(USER_EXISTS, "account already registered");
            return;
        }
        User created = newUser(countryCode, region);
        created.setUsername(account);
        uids.put(account, created.getUid());
        if (account.contains("@")) {
            created.setEmail(account);
        } else {
            created.setMobile(account);
        }
        user = created;
        signedInAt = System.currentTimeMillis() / 1000L;
        callback.onSuccess(created);
    }

    @Override
    public void touristRegisterAndLogin(String countryCode, IRegisterCallback callback) {
        User tourist = newUser(countryCode, null);
        tourist.setUserType(TOURIST);
        user = tourist;
        signedInAt = System.currentTimeMillis() / 1000L;
        callback.onSuccess(tourist);
    }

    @Override
    public void touristBindWithUserName(String countryCode, String account, String code, String password,
                                        IBooleanCallback callback) {
        User current = user;
        if (current == null || current.getUserType() != TOURIST) {
            callback.onError(NOT_LOGIN, "no tourist account to bind");
            return;
        }
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            callback.onError(BAD_INPUT, "account and password are required");
            return;
        }
        if (passwords.putIfAbsent(account, password) != null) {
            callback.onError(USER_EXISTS, "account already registered");
            return;
        }
        current.setUsername(account);
        uids.put(account, current.getUid());
        current.setUserType(0);
        callback.onSuccess();
    }

    @Override
    public void touristLogOut(ILogoutCallback callback) {
        logout(callback);
    }

    @Override
    public void updateUserInfo(IResultCallback callback) {
        if (user == null) {
            callback.onError(NOT_LOGIN, "not logged in");
        } else {
            callback.onSuccess();
        }
    }

    @Override
    public void getDeviceCount(IUserBusinessCallback<DeviceCountResult> callback) {
        callback.onError(NO_CLOUD, "no cloud reachable");
    }

    @Override
    public void getQRCodeToken(String countryCode, IGetQRCodeTokenCallback callback) {
        callback.onError(NO_CLOUD, "no cloud reachable");
    }

    @Override
    public void getQRDeviceAppInfo(String countryCode, String token, IGetQRDeviceInfoCallBack callback) {
        callback.onError(NO_CLOUD, "no cloud reachable");
    }

    @Override
    public void getQRDeviceAppInfoForCube(String countryCode, String token, IGetQRDeviceInfoCallBack callback) {
        callback.onError(NO_CLOUD, "no cloud reachable");
    }

    @Override
    public void QRHAcodeAuth(String countryCode, long homeId, String token, IHACallback callback) {
        callback.onError(NO_CLOUD, "no cloud reachable");
    }

    @Override
    public void QRHAcodeAuthForCube(String countryCode, long homeId, String token, IHACallback callback) {
        callback.onError(NO_CLOUD, "no cloud reachable");
    }

    @Override
    public void QRCodeLogin(String countryCode, String token, ILoginCallback callback) {
        callback.onError(NO_CLOUD, "no cloud reachable");
    }

    @Override
    public void thirdLogin(String countryCode, String accessToken, String type, String extraInfo, ILoginCallback callback) {
        callback.onError(NO_CLOUD, "no cloud reachable");
    }

    @Override
    public void sendBindVerifyCode(String countryCode, String phone, IResultCallback callback) {
        sendBindCode(phone, callback);
    }

    @Override
    public void sendBindVerifyCodeByTicket(String countryCode, String phone, Map<String, String> ticket, IResultCallback callback) {
        sendBindCode(phone, callback);
    }

    @Override
    public void sendBindVerifyCodeWithEmail(String countryCode, String email, IResultCallback callback) {
        sendBindCode(email, callback);
    }

    @Override
    public void sendBindVerifyCodeWithEmailByTicket(String countryCode, String email, Map<String, String> ticket, IResultCallback callback) {
        sendBindCode(email, callback);
    }

    /** The addresses bound to an account after it was registered (bindEmail, bindMobile): address to account. */
    private final Map<String, String> boundTo = new ConcurrentHashMap<>();
    public static final String NO_SUCH_USER = "USER_NOT_EXIST";
    public static final String ADDRESS_IN_USE = "ACCOUNT_IS_BOUND";
    private static final int REGISTER_CODE = 1;

    /** The account an address names: the one registered under it, or the one it is bound to; null for none (as the cloud looks a user up). */
    public String accountOf(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        return passwords.containsKey(address) ? address : boundTo.get(address);
    }

    /** The uid of the account registered as [address] or bound to it; null for none. */
    public String uidOf(String address) {
        String account = accountOf(address);
        return account == null ? null : uids.get(account);
    }

    /** Null when the signed-in account may bind [address]; else the refusal's code. */
    private String bindRefusal(String address) {
        User current = user;
        if (current == null || current.getUsername() == null) {
            return NOT_LOGIN;
        }
        if (TextUtils.isEmpty(address)) {
            return BAD_INPUT;
        }
        String owner = accountOf(address);
        return owner == null || owner.equals(current.getUsername()) ? null : ADDRESS_IN_USE;
    }

    /** A bind code goes out (none is sent: it is taken as given) unless the address can't be bound. */
    private void sendBindCode(String address, IResultCallback callback) {
        String refusal = bindRefusal(address);
        if (refusal == null) {
            callback.onSuccess();
        } else {
            refuseBinding(refusal, callback);
        }
    }

    private static void refuseBinding(String refusal, IResultCallback callback) {
        callback.onError(refusal, ADDRESS_IN_USE.equals(refusal) ? "the address is used by another account"
                : NOT_LOGIN.equals(refusal) ? "not logged in" : "address is required");
    }

    /** Binds [address] to the signed-in account: it shows on the user and signs the account in. */
    private void bind(String address, boolean email, IResultCallback callback) {
        String refusal = bindRefusal(address);
        if (refusal != null) {
            refuseBinding(refusal, callback);
            return;
        }
        User current = user;
        String previous = email ? current.getEmail() : current.getMobile();
        if (previous != null) {
            boundTo.remove(previous, current.getUsername());
        }
        if (!address.equals(current.getUsername())) {
            boundTo.put(address, current.getUsername());
        }
        if (email) {
            current.setEmail(address);
        } else {
            current.setMobile(address);
        }
        saveUser(current);
        callback.onSuccess();
    }

    @Override
    public void bindEmail(String countryCode, String email, String code, String sid, IResultCallback callback) {
        bind(email, true, callback);
    }

    @Override
    public void bindMobileSendCodeForVas(String countryCode, String phone, IResultCallback callback) {
        callback.onError(NO_CLOUD, "no cloud reachable");
    }

    @Override
    public void bindMobileSendCodeForVasByTicket(String countryCode, String phone, Map<String, String> ticket, IResultCallback callback) {
        callback.onError(NO_CLOUD, "no cloud reachable");
    }

    @Override
    public void bindMobile(String countryCode, String phone, String code, IResultCallback callback) {
        bind(phone, false, callback);
    }

    @Override
    public void resetEmailPassword(String countryCode, String email, String code, String password, IResetPasswordCallback callback) {
        resetPassword(email, password, callback);
    }

    @Override
    public void resetPhonePassword(String countryCode, String phone, String code, String password, IResetPasswordCallback callback) {
        resetPassword(phone, password, callback);
    }

    /** Sets a known account's password (its code taken as given); an unknown account is refused. */
    private void resetPassword(String address, String password, IResetPasswordCallback callback) {
        // The code passed to either reset method is never checked, so anyone who names a known
        // account or bound address can set its password; in a cloud-backed SDK the server checks
        // the code before changing the password.
        String account = accountOf(address);
        if (account == null) {
            callback.onError(NO_SUCH_USER, "account not registered");
        } else if (TextUtils.isEmpty(password)) {
            callback.onError(BAD_INPUT, "password is required");
        } else {
            passwords.put(account, password);
            callback.onSuccess();
        }
    }

    @Override
    public void getCommonServices(ICommonConfigCallback callback) {
        callback.onError(NO_CLOUD, "no cloud reachable");
    }

    @Override
    public void checkCodeWithUserName(String userName, String region, String countryCode, String code, int type, IResultCallback callback) {
        callback.onError(NO_CLOUD, "no cloud reachable");
    }

    /**
     * A code goes out (none is sent: it is taken as given) for the named account, else the signed-in
     * one: a registration code (type 1) for an account not yet registered, any other for a known one.
     */
    @Override
    public void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback callback) {
        User current = user;
        String account = TextUtils.isEmpty(userName) && current != null ? current.getUsername() : userName;
        if (TextUtils.isEmpty(account)) {
            callback.onError(BAD_INPUT, "account is required");
        } else if (type == REGISTER_CODE && accountOf(account) != null) {
            callback.onError(USER_EXISTS, "account already registered");
        } else if (type != REGISTER_CODE && accountOf(account) == null) {
            callback.onError(NO_SUCH_USER, "account not registered");
        } else {
            callback.onSuccess();
        }
    }

    @Override
    public void sendVerifyCodeWithUserNameByTicket(String userName, String region, String countryCode, int type, Map<String, String> ticket, IResultCallback callback) {
        sendVerifyCodeWithUserName(userName, region, countryCode, type, callback);
    }

    @Override
    public void changeUserName(String countryCode, String code, String sid, String userName, IResultCallback callback) {
        callback.onError(NO_CLOUD, "no cloud reachable");
    }

    private static User newUser(String countryCode, String region) {
        User created = new User();
        // Each call makes a fresh random uid and sid, so a password sign-in gets a new sid every
        // time and keeps its uid only through the uids map.
        created.setUid(UUID.randomUUID().toString());
        created.setSid(UUID.randomUUID().toString());
        created.setPhoneCode(countryCode);
        created.getDomain().setRegionCode(region);
        return created;
    }

    @Override
    public void QRcodeAuth(String countryCode, long homeId, String token, IBooleanCallback callback) {
        if (!isLogin()) {
            callback.onError(NOT_LOGIN, "not logged in");
            return;
        }
        callback.onError(NO_CLOUD, "cloud unavailable");
    }

    @Override
    public void loginWithEmail(String countryCode, String email, String password, ILoginCallback callback) {
        loginWithPassword(countryCode, email, password, callback);
    }

    @Override
    public void loginWithPhonePassword(String countryCode, String phone, String password, ILoginCallback callback) {
        loginWithPassword(countryCode, phone, password, callback);
    }

    /** Signs in an account registered earlier in this process, by its name or an address bound to it, when its password matches. */
    private void loginWithPassword(String countryCode, String address, String password, ILoginCallback callback) {
        String account = accountOf(address);
        String known = account == null ? null : passwords.get(account);
        if (known == null || !known.equals(password)) {
            callback.onError(BAD_INPUT, "account or password is wrong");
            return;
        }
        User signedIn = newUser(countryCode, null);
        // A known account gets back the uid it was registered with, so the homes tied to that uid
        // stay the same across sign-ins; the random uid from newUser is used only when the map has
        // no entry for the account.
        signedIn.setUid(uids.getOrDefault(account, signedIn.getUid()));
        signedIn.setUsername(account);
        if (account.contains("@")) {
            signedIn.setEmail(account);
        } else {
            signedIn.setMobile(account);
        }
        for (Map.Entry<String, String> bound : boundTo.entrySet()) {
            if (!bound.getValue().equals(account)) {
                continue;
            }
            if (bound.getKey().contains("@")) {
                signedIn.setEmail(bound.getKey());
            } else {
                signedIn.setMobile(bound.getKey());
            }
        }
        user = signedIn;
        signedInAt = System.currentTimeMillis() / 1000L;
        callback.onSuccess(signedIn);
        ThingUserListenerPlugin.INSTANCE.onLogin();
    }

    /** Signs in the app's user [uid] (its own server's user id), registering it on its first sign-in, with the homes its server made for it (PartnerBackend); a wrong password is refused. */
    @Override
    public void loginOrRegisterWithUid(String countryCode, String uid, String password, ILoginCallback callback) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(password)) {
            callback.onError(BAD_INPUT, "uid and password are required");
            return;
        }
        String known = passwords.putIfAbsent("uid:" + uid, password);
        if (known != null && !known.equals(password)) {
            callback.onError(BAD_INPUT, "account or password is wrong");
            return;
        }
        User signedIn = newUser(countryCode, null);
        signedIn.setUid(uid);
        user = signedIn;
        signedInAt = System.currentTimeMillis() / 1000L;
        com.calverex.smart.home.sdk.PartnerBackend.signedIn(uid);
        callback.onSuccess(signedIn);
        ThingUserListenerPlugin.INSTANCE.onLogin();
    }

    @Override
    public void checkEmailPassword(String password, com.calverex.smart.android.user.api.ICheckAccountCallback callback) {
        User current = user;
        if (current == null) {
            callback.onError(NOT_LOGIN, "not logged in");
            return;
        }
        String known = current.getUsername() == null ? null : passwords.get(current.getUsername());
        if (known != null && known.equals(password)) {
            callback.onSuccess();
        } else {
            callback.onError(BAD_INPUT, "password is wrong");
        }
    }
    private volatile long signedInAt;
    private volatile com.calverex.smart.android.user.bean.MultiTerminalBean logoutCode;

    /** The one terminal this SDK knows the account on: this device, since its sign-in. */
    @Override
    public void getLoginTerminalList(com.calverex.smart.sdk.api.IThingDataCallback<com.calverex.smart.android.user.bean.UserLoginMultiterminalVO> callback) {
        if (user == null) {
            callback.onError(NOT_LOGIN, "not logged in");
            return;
        }
        com.calverex.smart.android.user.bean.UserLoginMultiterminalBean self = new com.calverex.smart.android.user.bean.UserLoginMultiterminalBean();
        // The list holds only this device, built from local build values and the sign-in time kept
        // in signedInAt (0 when nothing set it); a cloud-backed SDK lists every terminal its
        // server has seen the account on.
        self.setTerminalId(com.calverex.smart.android.common.utils.PhoneUtil.getDeviceID(com.calverex.smart.home.sdk.ThingHomeSdk.getApplication()));
        self.setPlatform(android.os.Build.MODEL == null ? "" : android.os.Build.MODEL);
        self.setOs("Android " + android.os.Build.VERSION.RELEASE);
        self.setLoginTime(signedInAt);
        self.setStatus(1);
        com.calverex.smart.android.user.bean.UserLoginMultiterminalVO vo = new com.calverex.smart.android.user.bean.UserLoginMultiterminalVO();
        vo.setTerminalLoginList(new java.util.ArrayList<>(java.util.Collections.singletonList(self)));
        callback.onSuccess(vo);
    }

    /** A password is checked against the account's; a code sent by mail or SMS needs the cloud. */
    @Override
    public void getMultiTerminalLogoutCode(String countryCode, String account, String password, String code,
                                           boolean passwordMode, int accountType, int verifyType,
                                           com.calverex.smart.sdk.api.IThingDataCallback<com.calverex.smart.android.user.bean.MultiTerminalBean> callback) {
        User current = user;
        if (current == null) {
            callback.onError(NOT_LOGIN, "not logged in");
            return;
        }
        if (!passwordMode) {
            callback.onError(NO_CLOUD, "no cloud reachable");
            return;
        }
        String known = current.getUsername() == null ? null : passwords.get(current.getUsername());
        if (known == null || !known.equals(password)) {
            callback.onError(BAD_INPUT, "password is wrong");
            return;
        }
        com.calverex.smart.android.user.bean.MultiTerminalBean bean = new com.calverex.smart.android.user.bean.MultiTerminalBean();
        bean.setLoginOutCode(UUID.randomUUID().toString());
        // The code lasts ten minutes: 10 * 60_000 ms = 600,000 ms from now on the wall clock, the
        // same clock logoutMultiTerminal compares against. Only the latest code is kept, so
        // issuing a new one makes any earlier code stop matching.
        bean.setExpireTime(System.currentTimeMillis() + 10 * 60_000L);
        logoutCode = bean;
        callback.onSuccess(bean);
    }

    /** Only the terminals listed can be signed out, and only with an unexpired code. */
    @Override
    public void logoutMultiTerminal(String terminalId, String loginOutCode, IBooleanCallback callback) {
        com.calverex.smart.android.user.bean.MultiTerminalBean issued = logoutCode;
        if (user == null) {
            callback.onError(NOT_LOGIN, "not logged in");
        } else if (issued == null || !issued.getLoginOutCode().equals(loginOutCode)
                || issued.getExpireTime() < System.currentTimeMillis()) {
            callback.onError(BAD_INPUT, "verification expired");
        } else {
            // A matching, unexpired code still ends here with TERMINAL_NOT_FOUND, so this stub
            // never signs out any terminal, while a cloud-backed SDK signs out the named terminal.
            callback.onError("TERMINAL_NOT_FOUND", "no such terminal");
        }
    }
}
