/*
 * Runnable that carries a ThingAPConfig, an ApHandlerBean and an action code, so the work can run
 * later on whatever executes it. Action 0 calls ThingAPConfig.runBeanAction, and every other value
 * calls runDefaultBeanAction.
 */
package com.calverex.smart.config;

import com.calverex.smart.home.sdk.bean.ApHandlerBean;

public final class ThingAPConfigBeanTask implements Runnable {
    public final int action;

    public final ThingAPConfig config;

    public final ApHandlerBean bean;

    public ThingAPConfigBeanTask(ThingAPConfig config, ApHandlerBean bean, int action) {
        this.action = action;
        this.config = config;
        this.bean = bean;
    }


    @Override
    public final void run() {
        switch (action) {
            case 0:
                ThingAPConfig.runBeanAction(config, bean);
                break;
          default:
                ThingAPConfig.runDefaultBeanAction(config, bean);
                break;
        }
    }
}
