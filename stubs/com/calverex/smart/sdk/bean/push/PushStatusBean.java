// Stand-in for the maker's SDK bean of the account's push status ("1" when push is enabled).
package com.calverex.smart.sdk.bean.push;

public class PushStatusBean {
    private String isPushEnable = "";

    public String getIsPushEnable() {
        return isPushEnable;
    }

    public void setIsPushEnable(String isPushEnable) {
        this.isPushEnable = isPushEnable;
    }
}
