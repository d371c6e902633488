/*
 * Adapts one of three FloatMenuV2 static calls to a Kotlin one-argument function. It holds a menu
 * type and an index, and the index picks which call receives the String argument.
 */
package com.calverex.smart.scene.home.widget;

import kotlin.jvm.functions.Function1;

public final class MenuSelectionHandler implements Function1 {
    public final int actionIndex;
    public final DropdownMenuTypeV2 menuType;

    public MenuSelectionHandler(DropdownMenuTypeV2 menuType, int actionIndex) {
        this.actionIndex = actionIndex;
        this.menuType = menuType;
    }

    @Override
    public final Object invoke(Object obj) {
        // Index 0 selects the delay call, 1 the cancel call, and any other value, negative ones
        // included, the edit call.
        switch (this.actionIndex) {
            case 0:
                return FloatMenuV2.reportMissingDelayAction(this.menuType, (String) obj);
            case 1:
                return FloatMenuV2.reportMissingCancelAction(this.menuType, (String) obj);
            default:
                return FloatMenuV2.reportMissingEditAction(this.menuType, (String) obj);
        }
    }
}
