package com.calverex.smart.family.base.utils;

import android.content.Context;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.login.plug.api.AbsLoginPlugService;

/** A temporary (guest) user must complete the account before joining or inviting home members. */
public final class TemporaryUserUtils {
    private TemporaryUserUtils() {
    }

    private static AbsLoginPlugService loginService() {
        return MicroServiceManager.getInstance().findServiceByInterface(AbsLoginPlugService.class.getName());
    }

    /** False when the login service is missing. */
    public static boolean isTemporaryUser() {
        AbsLoginPlugService service = loginService();
        return service != null && service.isTemporaryUser();
    }

    public static void toCompleteUserInfo(Context context) {
        AbsLoginPlugService service = loginService();
        if (service != null) {
            service.gotoCompleteUserInfoViewController(context);
        }
    }
}
