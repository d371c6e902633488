/*
 * Exposes the sweeper SDK as the implementation registered for IThingSweeperKitSdk and hands
 * callers the sweeper helper objects. init keeps only a weak hold on the given Context.
 * getSweeperP2PInstance is the only getter that needs that Context, so it returns null until init
 * has run or once the Context has been collected. The other getters ignore the Context: the
 * file-download one builds a new object per device id, and the rest return what each helper's
 * getInstance supplies.
 */
package com.calverex.smart.optimus.sweeper;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;
import com.calverex.smart.optimus.sweeper.api.IThingGyroscopeAndVisualSweeperKit;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperFileDownload;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperKit;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperKitSdk;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperP2P;
import com.calverex.smart.optimus.sweeper.sdk.presenter.SweeperFileDownload;
import com.calverex.smart.optimus.sweeper.sdk.presenter.SweeperP2PKit;
import com.calverex.smart.optimus.sweeper.sdk.presenter.ThingGyroAndVisualSweeperKit;
import com.calverex.smart.optimus.sweeper.sdk.presenter.ThingSweeperKit;

import java.lang.ref.WeakReference;

@ThingOptimusService(IThingSweeperKitSdk.class)
public class ThingSmartSweeperKitSdk extends AbstractOptimusManager implements IThingSweeperKitSdk {


    /**
     * Weak so this manager does not keep the Context alive; set only by init.
     */
    private WeakReference<Context> weakReference;

    private final static String TAG = "ThingSmartSweeperKitSdk";

    @Override
    public Object identifier() {
        return 4;
    }

    @Override
    public IThingSweeperP2P getSweeperP2PInstance(String devId) {

        // The first check covers calls made before init; the second covers a Context that has
        // since been garbage-collected.
        if (weakReference !=null && weakReference.get() != null){
            return new SweeperP2PKit(devId,weakReference.get());
        }

        // Callers must handle null here.
        return null;
    }

    @Override
    public IThingGyroscopeAndVisualSweeperKit getGyroscopeAndVisualSweeperKit() {
        return ThingGyroAndVisualSweeperKit.getInstance();
    }

    @Override
    public IThingSweeperFileDownload newFileDownloadInstance(String devId) {
        // A new object is made on each call and no Context is needed, so this works even before
        // init.
        return new SweeperFileDownload(devId);
    }

    @Override
    public void init(Context context) {
        L.i(TAG, "init ThingSmartSweeperKitSdk");
        // Calling init again replaces the previously held Context.
        weakReference = new WeakReference<>(context);
    }

    @Override
    public String version() {
        return "5.1.0";
    }

    @Override
    public IThingSweeperKit getSweeperInstance() {
        return  ThingSweeperKit.getInstance();
    }
}
