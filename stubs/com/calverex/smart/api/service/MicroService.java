// Stand-in for the maker's framework service base class: a service registered under its interface.
package com.calverex.smart.api.service;

public abstract class MicroService {
    /** The application context the framework hands a service. */
    protected android.content.Context mBase = com.calverex.smart.api.MicroContext.getApplication();

    public void onCreate() {
    }

    public void onDestroy() {
    }
}
