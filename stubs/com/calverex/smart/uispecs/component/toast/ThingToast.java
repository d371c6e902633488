// Stand-in for the maker's UI spec toast ThingToast: a short message on screen.
package com.calverex.smart.uispecs.component.toast;

import android.content.Context;
import android.widget.Toast;

public final class ThingToast {
    private ThingToast() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
