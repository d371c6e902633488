// Stand-in for the maker's SDK bean of what one user has shared with this account; only named by the share manager's callback.
package com.calverex.smart.home.sdk.bean;

public class ShareReceivedUserDetailBean {
}
