/*
 * Implements Runnable so that, when run, it calls one of three static handlers chosen by type. It
 * hands that handler the two stored objects, cast to the types the handler needs.
 */
package com.calverex.smart.scene.construct.detail;

import com.calverex.smart.widget.ThingEditText;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class DispatchRunnable implements Runnable {
    public final int type;
    /**
     * Types 0 and 1 expect a SceneDetailActivity and a ThingEditText; any other type expects an
     * ArrayList and a Function1. Casts happen only in run, so a wrong pair fails then with
     * ClassCastException.
     */
    public final Object first;
    public final Object second;

    public DispatchRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                SceneDetailActivity$initSceneDetailFlowCollect$1$1.requestNameFocus((SceneDetailActivity) this.first, (ThingEditText) this.second);
                return;
            case 1:
                SceneDetailActivity$showCreateNameDialog$2.showSoftInput((SceneDetailActivity) this.first, (ThingEditText) this.second);
                return;
            default:
                SceneActionAdapter.dispatchActions((ArrayList) this.first, (Function1) this.second);
                return;
        }
    }
}
