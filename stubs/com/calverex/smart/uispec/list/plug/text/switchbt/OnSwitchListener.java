// Stand-in for the maker's UI list kit: the user turned a text row's switch; the bean holds the
// new state.
package com.calverex.smart.uispec.list.plug.text.switchbt;

public interface OnSwitchListener {
    void onSwitchChanged(SwitchTextBean bean);
}
