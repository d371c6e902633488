// Stand-in for the maker's fingerprint-login module API; no such module is in this build.
package com.calverex.smart.login_finger_login_api;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.service.MicroService;

public abstract class FingerService extends MicroService {
    public interface FingerPlugin {
        String getLastLoginAccount();

        boolean isSupportFinger();

        void saveEncryptUserName(User user);
    }

    public abstract FingerPlugin getFingerPlugin();
}
