// Stand-in for the maker's UI-spec list framework: an item that a list delegate can show.
package com.calverex.smart.uispec.list.bean;

public interface IUIItemBean {
}
