/*
 * Adapts a one-argument callback to the activity's static handleItem, passing the activity and the
 * argument as an int, and returns Unit for every kind.
 */
package devicelist;

import com.tuya.appsdk.sample.device.mgt.list.activity.DeviceMgtListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeviceMgtUnitFunction implements Function1 {

    public final int kind;

    public final DeviceMgtListActivity activity;

    public DeviceMgtUnitFunction(DeviceMgtListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object) {
        switch (kind) {
            case 0:
                // The argument must be an Integer: null throws NullPointerException on unboxing
                // and any other type throws ClassCastException.
                DeviceMgtListActivity.handleItem(activity, (int)object);
                return Unit.INSTANCE;
            default:
                DeviceMgtListActivity.handleItem(activity, (int)object);
                return Unit.INSTANCE;
        }
    }
}
