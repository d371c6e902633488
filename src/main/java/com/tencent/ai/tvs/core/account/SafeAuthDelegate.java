/*
 * Null-tolerant wrapper around a TVSAuthDelegate: each call is passed through when a delegate is
 * held and silently skipped when it is null. The two getters also replace a null result with a
 * freshly constructed default object, so callers never receive null account or user info.
 */
package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.common.TVSCallback;

public class SafeAuthDelegate implements AuthDelegate {
    /**
     * May be null; every method checks it before use.
     */
    public final TVSAuthDelegate delegate;

    public SafeAuthDelegate(TVSAuthDelegate authDelegate) {
        DMLog.info("SafeAuthDelegate", "SafeAuthDelegate: delegate = [" + authDelegate + "]");
        this.delegate = authDelegate;
    }

    @Override
    public final TVSAccountInfo getAccountInfo() {
        TVSAuthDelegate tVSAuthDelegate = this.delegate;
        TVSAccountInfo accountInfo = null;
        if (tVSAuthDelegate != null) {
            accountInfo = tVSAuthDelegate.getAccountInfo();
        }
        // Covers both a missing delegate and a delegate returning null; the fresh TVSAccountInfo
        // has empty strings, a null platform and expireTime -1.
        if (accountInfo == null) {
            accountInfo = new TVSAccountInfo();
        }
        DMLog.info("SafeAuthDelegate", "getAccountInfo: delegate present = [" + (tVSAuthDelegate != null) + "]");
        return accountInfo;
    }

    @Override
    public final TVSUserInfo getUserInfo() {
        TVSAuthDelegate tVSAuthDelegate = this.delegate;
        TVSUserInfo userInfo = null;
        if (tVSAuthDelegate != null) {
            userInfo = tVSAuthDelegate.getUserInfo();
        }
        // Same fallback as getAccountInfo: a default TVSUserInfo with idType and sex at -1 and
        // empty strings.
        if (userInfo == null) {
            return new TVSUserInfo();
        }
        return userInfo;
    }

    @Override
    public final void tvsLogout() {
        // Without a delegate, this and the login, verify and phone-number calls below do nothing
        // and never invoke the callback.
        TVSAuthDelegate tVSAuthDelegate = this.delegate;
        if (tVSAuthDelegate != null) {
            tVSAuthDelegate.tvsLogout();
        }
    }

    @Override
    public final void tvsQQOpenLogin(TVSCallback callback) {
        TVSAuthDelegate tVSAuthDelegate = this.delegate;
        if (tVSAuthDelegate != null) {
            tVSAuthDelegate.tvsQQOpenLogin(callback);
        }
    }

    @Override
    public final void tvsQQTokenVerify(TVSCallback callback) {
        TVSAuthDelegate tVSAuthDelegate = this.delegate;
        if (tVSAuthDelegate != null) {
            tVSAuthDelegate.tvsQQTokenVerify(callback);
        }
    }

    @Override
    public final void tvsSetPhoneNumber(String str) {
        TVSAuthDelegate tVSAuthDelegate = this.delegate;
        if (tVSAuthDelegate != null) {
            tVSAuthDelegate.tvsSetPhoneNumber(str);
        }
    }

    @Override
    public final void tvsWXLogin(TVSCallback callback) {
        TVSAuthDelegate tVSAuthDelegate = this.delegate;
        if (tVSAuthDelegate != null) {
            tVSAuthDelegate.tvsWXLogin(callback);
        }
    }

    @Override
    public final void tvsWXTokenRefresh(TVSCallback callback) {
        TVSAuthDelegate tVSAuthDelegate = this.delegate;
        if (tVSAuthDelegate != null) {
            tVSAuthDelegate.tvsWXTokenRefresh(callback);
        }
    }
}
