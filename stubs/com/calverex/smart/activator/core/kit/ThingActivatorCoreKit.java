// Stand-in for the pairing kit's entry point: the pairing managers, the scanner of nearby devices,
// the Bluetooth link step, one of each for the process, and the kit's own cloud look-ups
// (unnamed.ActivatorCommonBiz).
package com.calverex.smart.activator.core.kit;

import com.calverex.smart.activator.core.kit.active.ThingActivatorActiveManager;
import com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz;
import com.calverex.smart.activator.core.kit.inter.IThingActivatorScanDevice;
import com.calverex.smart.activator.core.kit.inter.IThingMatterOperate;
import com.calverex.smart.activator.core.kit.scan.PlainActivatorScanDevice;

public final class ThingActivatorCoreKit {
    private static final ThingActivatorActiveManager ACTIVE = new ThingActivatorActiveManager();
    private static final IThingActivatorScanDevice SCAN = new PlainActivatorScanDevice();
    private static final ThingActivatorBtConfig BT = new ThingActivatorBtConfig();
    private static final IThingActivatirCommonBiz BIZ = unnamed.ActivatorCommonBiz.Companion.getInstance();

    /** The cloud look-ups, for callers that read it as a field. */
    public static final IThingActivatirCommonBiz commonBizOpt = BIZ;

    private ThingActivatorCoreKit() {
    }

    public static ThingActivatorActiveManager getActiveManager() {
        return ACTIVE;
    }

    public static IThingActivatorScanDevice getScanDeviceManager() {
        return SCAN;
    }

    public static ThingActivatorBtConfig getBtConfig() {
        return BT;
    }

    /** Matter operations: the pairing core's own, over the Matter SDK stand-in. */
    public static IThingMatterOperate getMatterOperateManager() {
        return unnamed.MatterOperate.INSTANCE;
    }

    public static IThingActivatirCommonBiz getCommonBizOpt() {
        return BIZ;
    }

    /** The one instance, for callers that reach the kit through it. */
    public static final ThingActivatorCoreKit INSTANCE = new ThingActivatorCoreKit();
}
