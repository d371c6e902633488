// Stand-in for the maker's SDK: told when the cloud session has ended and login is needed again.
package com.calverex.smart.sdk.api;

import android.content.Context;

public interface INeedLoginListener {
    void onNeedLogin(Context context);
}
