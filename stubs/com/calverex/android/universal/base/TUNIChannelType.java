// Stand-in for the maker's plugin framework: the kind of host a plugin call comes from.
package com.calverex.android.universal.base;

public enum TUNIChannelType {
    Native,
    RN
}
