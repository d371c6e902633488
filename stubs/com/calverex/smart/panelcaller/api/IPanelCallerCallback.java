// Stand-in for the maker's panel caller callback: told whether a panel could be prepared.
package com.calverex.smart.panelcaller.api;

import android.os.Bundle;

public interface IPanelCallerCallback {
    enum PanelType { RN, MINI_APP }

    void onError(String code, String msg);

    void onSuccess(PanelType type, Bundle extra);
}
