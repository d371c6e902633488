/*
 * Carries one public extras bundle, which is null until a caller assigns it.
 */
package com.zenlanex.smart.gzlminiapp.widget.router;

import android.os.Bundle;

public class GodzillaMiniWidgetRouter {
    public Bundle extras;

    public GodzillaMiniWidgetRouter() {
    }

}
