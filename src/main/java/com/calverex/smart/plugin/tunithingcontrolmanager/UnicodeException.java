package com.calverex.smart.plugin.tunithingcontrolmanager;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/** A call that can't go on, with the plug-in error its caller reports. */
class UnicodeException extends Exception {
    final TUNIPluginError error;

    UnicodeException(TUNIPluginError error) {
        super(error.name());
        this.error = error;
    }
}
