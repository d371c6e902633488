// Stand-in for the maker's user SDK: the links the cloud configures for the app.
package com.calverex.smart.android.user.bean;

public class CommonConfigBean {
}
