package com.tencent.ai.tvs.web.dmsdk;

import com.tencent.ai.tvs.core.account.SafeAuthDelegate;

/**
 * The core module interface
 */

public interface ICore {


    boolean isWXAppInstalled();

    void prepareWxPay();

    boolean isLoggedIn();

    /**
     * Get auth delegate
     *
     * @return {@link SafeAuthDelegate} auth delegate object.
     */
    SafeAuthDelegate getAuthDelegate();
}
