// Stand-in for the maker's UI-spec list framework: an action a delegate runs on each new view holder.
package com.calverex.smart.uispec.list.operate;

public interface IOperator<VH> {
    void operate(VH holder);
}
