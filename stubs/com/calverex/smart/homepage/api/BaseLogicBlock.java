// Stand-in for the maker's homepage framework logic block: a handler of one named event of the home
// page, living as long as its lifecycle owner.
package com.calverex.smart.homepage.api;

import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class BaseLogicBlock implements EventHandlerEx, DefaultLifecycleObserver {
    private final LifecycleOwner lifecycleOwner;
    private final String blockName;

    public BaseLogicBlock(LifecycleOwner lifecycleOwner, String blockName) {
        this.lifecycleOwner = lifecycleOwner;
        this.blockName = blockName;
    }

    public String getBlockName() {
        return blockName;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** Runs the block with the event's bundle; the event goes on to the next handler. */
    @Override
    public boolean handle(Bundle param) {
        run(param);
        return true;
    }

    @Override
    public boolean handleEx(Object param) {
        runEx(param);
        return true;
    }

    public void run(Bundle bundle) {
    }

    public void runEx(Object param) {
    }
}
