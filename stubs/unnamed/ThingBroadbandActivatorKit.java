// Stand-in for the pairing kit's pairing through a home broadband gateway: no device answers the
// stand-in, so a run started ends in a timeout once its seconds pass, unless stopped first.
package unnamed;

import com.calverex.smart.home.sdk.TimeoutActivator;
import com.calverex.smart.home.sdk.builder.ThingBroadbandActivatorBuilder;

public final class ThingBroadbandActivatorKit {
    private TimeoutActivator run;

    public static ThingBroadbandActivatorKit newInstance() {
        return new ThingBroadbandActivatorKit();
    }

    public void startActivator(ThingBroadbandActivatorBuilder builder) {
        stopActivator();
        run = new TimeoutActivator(builder.getListener(), builder.getTimeOut());
        run.start();
    }

    public void stopActivator() {
        if (run != null) run.stop();
    }
}
