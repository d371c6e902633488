/*
 * Handles clicks for several controls of a SweeperActivity by action code: 0 closes the screen, 1
 * opens DeviceMgtControlActivity, and any other value opens P2pConnectActivity.
 */
package sweeper;

import android.content.Intent;
import android.view.View;

import com.cyrifen.smart.sweeper.P2pConnectActivity;
import com.cyrifen.smart.sweeper.SweeperActivity;
import com.tuya.appsdk.sample.device.mgt.control.activity.DeviceMgtControlActivity;

public final class SweeperClickListener implements View.OnClickListener {
    public final int action;
    public final SweeperActivity activity;

    public SweeperClickListener(SweeperActivity sweeperActivity, int action) {
        this.action = action;
        this.activity = sweeperActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        SweeperActivity sweeperActivity = this.activity;
        switch (action) {
            case 0:
                int backState = SweeperActivity.DEFAULT_STATE;
                // Finishing returns to whatever screen launched this one.
                sweeperActivity.finish();
                return;
            case 1:
                int controlState = SweeperActivity.DEFAULT_STATE;
                try {
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    // The deviceId extra is copied from the intent that launched this activity; if
                    // it is missing, getStringExtra gives null and null is stored under the same
                    // key.
                    Intent intent = new Intent(sweeperActivity, DeviceMgtControlActivity.class);
                    intent.putExtra("deviceId", sweeperActivity.getIntent().getStringExtra("deviceId"));
                    sweeperActivity.startActivity(intent);
                    return;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                int p2pState = SweeperActivity.DEFAULT_STATE;
                // Uses the same deviceId forwarding as action 1 but starts the P2P connection
                // screen instead.
                Intent p2pIntent = new Intent(sweeperActivity, P2pConnectActivity.class);
                p2pIntent.putExtra("deviceId", sweeperActivity.getIntent().getStringExtra("deviceId"));
                sweeperActivity.startActivity(p2pIntent);
                return;
        }
    }
}
