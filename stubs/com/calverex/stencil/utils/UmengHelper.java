// Stand-in for the maker's stencil analytics helper: hands an event to the registered stat service
// (none here: nothing is sent).
package com.calverex.stencil.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

public final class UmengHelper {
    private UmengHelper() {
    }

    public static void event(Context context, String eventId) {
        StatService service = MicroContext.findServiceByInterface(StatService.class.getName());
        if (service != null) {
            service.event(eventId, null);
        }
    }
}
