// Stand-in for the maker's remote config reader: names the type a config value is read as.
package com.calverex.smart.android.tangram.api;

public abstract class TypeWrapper<T> {
}
