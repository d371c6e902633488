// Stand-in for the pairing kit's source of pairing managers: each run gets a manager of its own.
package com.calverex.smart.activator.core.kit.active;

import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager;

public class ThingActivatorActiveManager {
    public IThingActiveManager newThingActiveManager() {
        return new PlainThingActiveManager();
    }
}
