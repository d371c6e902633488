/*
 * Loading this class triggers LoginProxy.getInstance() from its static initializer.
 */
package com.tencent.ai.tvs.member;

import com.tencent.ai.tvs.LoginProxy;

/**
 * The TVS member module.
 */
public final class TVSMember {
    static {
        LoginProxy.getInstance();
    }

    public static class Constants2 {

    }
}
