// Stand-in for the maker's user SDK: the account manager of the signed-in user.
package com.calverex.sdk.user.model;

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

import java.util.Map;

public interface IUser {
    boolean isLogin();

    User getUser();

    void saveUser(User user);

    void loginSuccess(User user);

    void removeUser();

    void logout(ILogoutCallback callback);

    void cancelAccount(IResultCallback callback);

    void cancelAccount(String verifyCode, String account, String countryCode, IResultCallback callback);

    void registerWithUserName(String account, String region, String countryCode, String code, String password, IRegisterCallback callback);

    void touristRegisterAndLogin(String countryCode, IRegisterCallback callback);

    void touristBindWithUserName(String countryCode, String account, String code, String password, IBooleanCallback callback);

    void touristLogOut(ILogoutCallback callback);

    void updateUserInfo(IResultCallback callback);

    void getDeviceCount(IUserBusinessCallback<DeviceCountResult> callback);

    void getQRCodeToken(String countryCode, IGetQRCodeTokenCallback callback);

    void getQRDeviceAppInfo(String countryCode, String token, IGetQRDeviceInfoCallBack callback);

    void getQRDeviceAppInfoForCube(String countryCode, String token, IGetQRDeviceInfoCallBack callback);

    void QRHAcodeAuth(String countryCode, long homeId, String token, IHACallback callback);

    void QRHAcodeAuthForCube(String countryCode, long homeId, String token, IHACallback callback);

    void QRCodeLogin(String countryCode, String token, ILoginCallback callback);

    void thirdLogin(String countryCode, String accessToken, String type, String extraInfo, ILoginCallback callback);

    void sendBindVerifyCode(String countryCode, String phone, IResultCallback callback);

    void sendBindVerifyCodeByTicket(String countryCode, String phone, Map<String, String> ticket, IResultCallback callback);

    void sendBindVerifyCodeWithEmail(String countryCode, String email, IResultCallback callback);

    void sendBindVerifyCodeWithEmailByTicket(String countryCode, String email, Map<String, String> ticket, IResultCallback callback);

    void bindMobileSendCodeForVas(String countryCode, String phone, IResultCallback callback);

    void bindMobileSendCodeForVasByTicket(String countryCode, String phone, Map<String, String> ticket, IResultCallback callback);

    void bindMobile(String countryCode, String phone, String code, IResultCallback callback);

    void resetEmailPassword(String countryCode, String email, String code, String password, IResetPasswordCallback callback);

    void resetPhonePassword(String countryCode, String phone, String code, String password, IResetPasswordCallback callback);

    void getCommonServices(ICommonConfigCallback callback);

    void checkCodeWithUserName(String userName, String region, String countryCode, String code, int type, IResultCallback callback);

    void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback callback);

    void sendVerifyCodeWithUserNameByTicket(String userName, String region, String countryCode, int type, Map<String, String> ticket, IResultCallback callback);

    void changeUserName(String countryCode, String code, String sid, String userName, IResultCallback callback);
}
