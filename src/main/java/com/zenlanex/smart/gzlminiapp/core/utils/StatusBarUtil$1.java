/*
 * Window insets listener that pads the view captured at construction by the sum of the keyboard
 * (IME) and navigation bar insets on each side. It then passes the insets on with those two types
 * set to zero, so that descendant views do not add the same space again.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import androidx.core.graphics.Insets;

class StatusBarUtil$1 implements androidx.core.view.OnApplyWindowInsetsListener {

    final android.view.View view;

    public StatusBarUtil$1(android.view.View view) {
        this.view = view;
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(android.view.View view, androidx.core.view.WindowInsetsCompat windowInsetsCompat) {
        androidx.core.graphics.Insets imeInsets = windowInsetsCompat.getInsets(androidx.core.view.WindowInsetsCompat.Type.ime());
        androidx.core.graphics.Insets navigationBarInsets = windowInsetsCompat.getInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars());

        // Example: a navigation bar bottom of 48 with no keyboard gives a bottom padding of 48.
        // The padded view is the stored field, not the view passed in.
        int insetsLeft = imeInsets.left + navigationBarInsets.left;
        int insetsTop = imeInsets.top + navigationBarInsets.top;
        int insetsRight = imeInsets.right + navigationBarInsets.right;
        int insetsBottom = imeInsets.bottom + navigationBarInsets.bottom;

        this.view.setPadding(insetsLeft, insetsTop, insetsRight, insetsBottom);

        return new androidx.core.view.WindowInsetsCompat.Builder(windowInsetsCompat)
                .setInsets(androidx.core.view.WindowInsetsCompat.Type.ime(), Insets.NONE)
                .setInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars(), Insets.NONE)
                .build();
    }
}
