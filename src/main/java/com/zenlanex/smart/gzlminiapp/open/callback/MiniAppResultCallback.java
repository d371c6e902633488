package com.zenlanex.smart.gzlminiapp.open.callback;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/**
 * Result of a mini-app plugin call: success with its data, or the plugin error it failed with.
 */
public interface MiniAppResultCallback {
    void onSuccess(Object data);

    void onFail(TUNIPluginError error);
}
