// Stand-in for the maker's framework listener told when the large-screen safe area changes size.
package com.calverex.basic;

public interface ISafeSizeScreenOnChangeListener {
    void onSafeSizeScreenChange(int[] size, int[] size2);
}
