// Stand-in for the maker's UI-spec list framework: a click on a list item's bean.
package com.calverex.smart.uispec.list.operate;

public interface OnItemClickListener<T> {
    void onItemClick(T bean);
}
