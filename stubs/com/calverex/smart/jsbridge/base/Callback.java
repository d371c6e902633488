// Stand-in for the maker's hybrid web container: a pending call a page host runs later.
package com.calverex.smart.jsbridge.base;

public interface Callback {
    void invoke();
}
