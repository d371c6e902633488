// Stand-in for the maker's social account binding kit (linking a home to a voice assistant's
// account through its sign-in). No sign-in service is reachable from this build, so each binding
// fails and the caller goes on as it does after a failed binding.
package com.calverex.smart.bind;

import android.app.Activity;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

public class ThingSocialLoginBindManager {
    public static final String ERROR_NO_SIGN_IN = "SIGN_IN_UNAVAILABLE";

    private static final ThingSocialLoginBindManager INSTANCE = new ThingSocialLoginBindManager();

    public static ThingSocialLoginBindManager getInstance() {
        return INSTANCE;
    }

    public void alexaBind(Activity activity, String homeId, IThingResultCallback<Boolean> callback) {
        callback.onError(ERROR_NO_SIGN_IN, "no sign-in service reachable");
    }

    public void googleBind(Activity activity, String homeId, IThingResultCallback<Boolean> callback) {
        callback.onError(ERROR_NO_SIGN_IN, "no sign-in service reachable");
    }
}
