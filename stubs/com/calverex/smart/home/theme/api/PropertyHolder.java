// Stand-in for the maker's home theme API: reads and writes the one property of a view that a
// theme restyles.
package com.calverex.smart.home.theme.api;

import android.view.View;

public interface PropertyHolder<T> {
    T get(View view);

    void set(View view, T value);
}
