/*
 * Abstract MicroService exposing whether stack collection and reporting are active, plus a
 * stack-dump trigger.
 */
package com.fenveno.smart.threadstackapi;

import com.calverex.smart.api.service.MicroService;

public abstract class ThreadStackService extends MicroService {
    public abstract boolean isCollecting();
    public abstract boolean isReporting();
    public abstract void dumpStacks();
}
