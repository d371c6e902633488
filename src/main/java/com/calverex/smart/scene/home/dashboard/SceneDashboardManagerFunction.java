/*
 * Two-argument Kotlin function bound to a SceneDashboardManager and a Context. The constructor
 * that ran decides what it does, because each constructor fixes the mode. The (Context, manager)
 * constructor sets mode 1, so invoke forwards both arguments as Strings to showUnlikeDialog. The
 * (manager, Context) constructor sets mode 0, so invoke forwards a NormalScene and an int to
 * onDashboardSceneClick.
 */
package com.calverex.smart.scene.home.dashboard;

import android.content.Context;

import com.calverex.smart.scene.model.NormalScene;

import kotlin.jvm.functions.Function2;

public final class SceneDashboardManagerFunction implements Function2 {
    public final int mode;

    public final Context context;

    public final SceneDashboardManager manager;

    public SceneDashboardManagerFunction(Context context, SceneDashboardManager manager) {
        this.mode = 1;
        this.context = context;
        this.manager = manager;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The casts throw ClassCastException on the wrong argument types. Unboxing obj2
                // throws NullPointerException if it is null.
                return SceneDashboardManager.onDashboardSceneClick(this.manager, this.context, (NormalScene) obj, ((Integer) obj2).intValue());
            default:
                // Note that the context comes before the manager here, unlike the click call.
                return SceneDashboardManager.showUnlikeDialog(this.context, this.manager, (String) obj, (String) obj2);
        }
    }

    public SceneDashboardManagerFunction(SceneDashboardManager manager, Context context) {
        this.mode = 0;
        this.manager = manager;
        this.context = context;
    }
}
