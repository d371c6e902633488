// Stand-in for the maker's call SDK: why an outgoing call failed.
package com.calverex.smart.call.module.api.bean;

public class ThingCallError {
    public final String errorCode;
    public final String errorMsg;

    public ThingCallError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
