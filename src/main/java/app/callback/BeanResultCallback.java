/*
 * Routes a bean-callback result to a static handler picked by the kind fixed at construction.
 * Kinds 0 and 1 send a String or MqttMessageBean to pbbppqb.bdpdqbp, and kind 2 sends a
 * CameraPushDataBean to qbqppdb.bdpdqbp.
 */
package app.callback;

import com.calverex.smart.android.camera.api.bean.CameraPushDataBean;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.camera.middleware.qbqppdb;
import com.calverex.smart.p2p.pbbppqb;
import com.calverex.smart.sdk.api.IThingGetBeanCallback;

public final class BeanResultCallback implements IThingGetBeanCallback {
    public final int kind;

    public BeanResultCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                pbbppqb.bdpdqbp((String) obj);
                return;
            case 1:
                pbbppqb.bdpdqbp((MqttMessageBean) obj);
                return;
            case 2:
                qbqppdb.bdpdqbp((CameraPushDataBean) obj);
                return;
            // Every kind outside 0 to 2 lands here, so the result must be a String or the cast
            // throws ClassCastException.
            default:
                qbqppdb.bdpdqbp((String) obj);
                return;
        }
    }
}
