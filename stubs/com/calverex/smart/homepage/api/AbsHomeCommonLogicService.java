// Stand-in for the maker's homepage framework logic service: the named event handlers of the home
// page. Nothing on this machine implements it, so callers find no service.
package com.calverex.smart.homepage.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsHomeCommonLogicService extends MicroService {
    public abstract void addEventHandler(String name, EventHandlerEx handler);

    public abstract void removeEventHandler(String name, EventHandlerEx handler);

    /** Runs the handlers registered under name with the given data. */
    public abstract void executeBlockEx(String name, Object data);

    /** Runs the handlers registered under name with the bundle. */
    public abstract void executeBlock(String name, android.os.Bundle param);

    /** Registers the block under its name for as long as its lifecycle owner lives. */
    public abstract void addLogic(BaseLogicBlock block);

    /** Hands each value later run under name to the observer, while owner lives. */
    public abstract <T> void addDataObserver(String name, androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Observer<T> observer);

    /** Hands each value later run under name to the observer, for as long as the app runs. */
    public abstract <T> void addDataObserver(String name, androidx.lifecycle.Observer<T> observer);

    /** As above; onlyResume hands values on only while owner is resumed. */
    public abstract <T> void addDataObserver(String name, androidx.lifecycle.LifecycleOwner owner, boolean onlyResume, androidx.lifecycle.Observer<T> observer);

    /** Runs the handlers registered under name with no bundle. */
    public void executeBlock(String name) {
        executeBlock(name, null);
    }
}
