// Stand-in for the maker's universal plug-in framework: the kind of host a plug-in call comes from.
package com.calverex.android.universal.base;

public enum TUNIChannelType {
    Native, RN, MiniAppWeb
}
