// Stand-in for the maker's MVP framework: the marker of a bean a model hands on.
package com.calverex.smart.android.mvp.bean;

public interface IBean {
}
