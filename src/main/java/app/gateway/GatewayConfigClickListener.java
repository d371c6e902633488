/*
 * Handles clicks on the Zigbee gateway setup screen. Kind 0 closes the activity. Any other kind
 * shows the loading state, then starts a gateway search through the SDK activator with a b_2
 * listener built from the activity and 22.
 */
package app.gateway;

import android.view.View;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.scene.action.linkage.b_2;
import com.tuya.appsdk.sample.device.config.zigbee.gateway.DeviceConfigZbGatewayActivity;

public final class GatewayConfigClickListener implements View.OnClickListener {
    public final int kind;
    public final DeviceConfigZbGatewayActivity activity;

    public GatewayConfigClickListener(DeviceConfigZbGatewayActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                // Loading is turned on before the search listener is registered. A new activator
                // and searcher are created on every click.
                this.activity.setLoading(true);
                ThingHomeSdk.getActivatorInstance().newThingGwActivator().newSearcher()
                        .registerGwSearchListener(new b_2(this.activity, 22));
                return;
            }
            case 0: 
        }
        this.activity.finish();
    }
}
