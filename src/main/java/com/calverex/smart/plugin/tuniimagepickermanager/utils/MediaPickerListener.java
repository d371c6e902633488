/*
 * Reports how a media pick ended, either through onFail with a plugin error or through onSuccess
 * with a ChooseMediaCB.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaCB;

/** Told how a media pick ended. */
public interface MediaPickerListener {
    void onFail(TUNIPluginError error);

    void onSuccess(ChooseMediaCB result);
}
