package com.calverex.smart.panel.base.event;

import android.os.Bundle;

/** Posted on the SDK event bus with a Bundle whose "action" names what happened. */
public class GeneralEventModel {
    private final Bundle bundle;

    public GeneralEventModel(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
