// Stand-in for the voice assistant SDK: what a host's login delegate offers the SDK.
package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.core.common.TVSCallback;

public interface AuthDelegate {
    TVSAccountInfo getAccountInfo();

    TVSUserInfo getUserInfo();

    void tvsLogout();

    void tvsQQOpenLogin(TVSCallback callback);

    void tvsQQTokenVerify(TVSCallback callback);

    void tvsSetPhoneNumber(String phoneNumber);

    void tvsWXLogin(TVSCallback callback);

    void tvsWXTokenRefresh(TVSCallback callback);
}
