// Stand-in for the maker's plugin framework: the activity request code each plugin uses.
package com.calverex.smart.plugin.tunicode.bean;

public enum TUNIPluginRequestCode {
    IMAGE_PICKER_CODE(0x3a9e);

    private final int code;

    TUNIPluginRequestCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
