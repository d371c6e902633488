/*
 * Serves as the click handler for several controls of a P2pConnectActivity, and the action code
 * given at construction chooses what a click does. Action 0 closes the screen, action 1 starts a
 * P2P connection to the device, and any other value stops observing sweeper data over P2P.
 */
package sweeper;

import android.view.View;

import com.cyrifen.smart.sweeper.P2pConnectActivity;
import com.cyrifen.smart.sweeper.P2pConnectActivity$onCreate$2$1;
import com.cyrifen.smart.sweeper.P2pConnectActivity$onCreate$3$1;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperP2P;

public final class P2pConnectClickListener implements View.OnClickListener {
    public final int action;
    public final P2pConnectActivity activity;

    public P2pConnectClickListener(P2pConnectActivity p2pConnectActivity, int action) {
        this.action = action;
        this.activity = p2pConnectActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        P2pConnectActivity p2pConnectActivity = this.activity;
        switch (action) {
            case 0:
                int state = P2pConnectActivity.DEFAULT_STATE;
                p2pConnectActivity.finish();
                return;

            case 1:
                IThingSweeperP2P connectP2P = p2pConnectActivity.sweeperP2P;
                // Without a sweeperP2P instance the click does nothing.
                if (connectP2P != null) {
                    // The connect callback is built with the activity, whereas the stop callback
                    // below takes no arguments.
                    connectP2P.connectDeviceByP2P(new P2pConnectActivity$onCreate$2$1(p2pConnectActivity));
                    return;
                }
                return;
            default:
                IThingSweeperP2P stopP2P = p2pConnectActivity.sweeperP2P;
                if (stopP2P != null) {
                    stopP2P.stopObserverSweeperDataByP2P(new P2pConnectActivity$onCreate$3$1());
                    return;
                }
                return;
        }
    }
}
