// Stand-in for the cloud SDK's open invitation as the cloud's invitation list answers it; the app
// only hands the list on.
package com.calverex.sdk.home.bean;

public class InviteListResponseBean {
}
