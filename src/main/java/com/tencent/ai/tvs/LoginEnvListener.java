/*
 * Reacts to a login environment switch by pointing the shared WUP run environment at the matching
 * network type, then signing the user out when the switch replaces an earlier environment. RunEnv
 * is updated on every call. The stored WX and QQOpen tokens are checked, and logout called on the
 * held LoginProxy, only when a previous environment is given.
 */
package com.tencent.ai.tvs;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.env.ELoginEnv;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EnvManager;

import qrom.component.wup.base.RunEnv;
import qrom.component.wup.base.RunEnvType;

/**
 * 环境监听器
 *
 */
public final class LoginEnvListener implements EnvManager.EnvChangedListener {
    /**
     * Proxy whose token state is checked, and whose logout is called, after a switch.
     */
    public final LoginProxy loginProxy;

    public LoginEnvListener(LoginProxy loginProxy) {
        this.loginProxy = loginProxy;
    }

    @Override
    public final void onEnvChanged(ELoginEnv previous, ELoginEnv now) {
        DMLog.debug("LoginProxy", "registerApp: onEnvChanged: previous = " + previous + ", now = " + now);
        // Any value of now other than the four listed leaves the run environment unchanged.
        switch (now) {
            case FORMAL:
                RunEnv.get().setEnvType(RunEnvType.IDC);
                break;
            case TEST:
                RunEnv.get().setEnvType(RunEnvType.Gamma);
                break;
            case EX:
                RunEnv.get().setEnvType(RunEnvType.EX);
                break;
            case INNER_DEV:
                RunEnv.get().setEnvType(RunEnvType.INNERDEV);
                break;
        }

        // A null previous skips the token check, so no logout happens on that call.
        if (previous == null) {
            return;
        }

        DMLog.info("LoginProxy", "isTokenExist");
        // A token on either platform is enough, and logout is called once even when both exist.
        if (loginProxy.isTokenExist(ELoginPlatform.WX) || loginProxy
                .isTokenExist(ELoginPlatform.QQOpen)) {
            loginProxy.logout();
        }

    }
}
