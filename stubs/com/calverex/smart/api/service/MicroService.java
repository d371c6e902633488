// Stand-in for the maker's framework: the base class of a service registered with MicroContext.
package com.calverex.smart.api.service;

public abstract class MicroService {
    public void onCreate() {
    }

    public void onDestroy() {
    }
}
