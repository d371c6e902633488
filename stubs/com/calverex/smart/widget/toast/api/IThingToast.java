// Stand-in for the maker's UI kit toast interface: show it, or cancel the one shown last.
package com.calverex.smart.widget.toast.api;

public interface IThingToast {
    void show();

    void cancel();
}
