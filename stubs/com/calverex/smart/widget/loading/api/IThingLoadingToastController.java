// Stand-in for the maker's UI kit: controls a loading toast.
package com.calverex.smart.widget.loading.api;

import android.app.Activity;

public interface IThingLoadingToastController {
    /** The stand-in draws no toast. */
    default void show(Activity activity) {
    }

    default void show(android.content.Context context) {
    }

    default void dismiss() {
    }
}
