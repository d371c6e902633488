// Stand-in for the maker's UI kit: hands out a loading toast controller.
package com.calverex.smart.widget.loading;

import com.calverex.smart.widget.loading.api.IThingLoadingToastController;

public final class ThingLoadingToastController {
    private ThingLoadingToastController() {
    }

    public static IThingLoadingToastController newBuilder() {
        return new IThingLoadingToastController() { };
    }
}
