/*
 * Turns the lift of a finger on a switch into a command asking the device to take the opposite of
 * the switch's current state.
 */
package zalratra;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.api.IThingDevice;
import com.tuya.appsdk.sample.device.mgt.control.dpItem.DpBooleanItem$1$1$1;

import java.util.HashMap;

public final class DpSwitchTouchListener implements View.OnTouchListener {

    public final MaterialSwitch switchView;

    public final SchemaBean schema;

    public final IThingDevice device;

    public DpSwitchTouchListener(MaterialSwitch switchView, SchemaBean schema, IThingDevice device) {
        this.switchView = switchView;
        this.schema = schema;
        this.device = device;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Every touch returns true, so the switch never runs its own touch handling and a tap
        // alone does not flip it.
        MaterialSwitch switchView = this.switchView;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            HashMap<String, Object> map = new HashMap<>();
            // A checked switch sends false and an unchecked one sends true, giving for example
            // {"<schema id>":false}.
            Boolean new_isChecked = !switchView.isChecked();
            map.put(schema.id, new_isChecked);
            String command = JSON.toJSONString(map);
            if (command != null) {
                // The callback is handed the switch and the requested value.
                device.publishDps(command, new DpBooleanItem$1$1$1(switchView, new_isChecked));
            }
            return true;
        }
        return true;
    }


}
