/*
 * Publishes the enum option picked from a popup list to a device as a one-entry JSON data-point
 * command, then closes the popup.
 */
package zalratra;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.appcompat.widget.ListPopupWindow;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.api.IThingDevice;
import com.tuya.appsdk.sample.device.mgt.control.dpItem.DpEnumItem$1$1$1;

import java.util.HashMap;
import java.util.List;

public final class DpEnumItemClickListener implements AdapterView.OnItemClickListener {

    public final SchemaBean schema;

    public final List options;

    public final ListPopupWindow popup;

    public final IThingDevice device;

    public final Button button;

    public DpEnumItemClickListener(SchemaBean schema, List options, ListPopupWindow popup, IThingDevice device, Button button) {
        this.schema = schema;
        this.options = options;
        this.popup = popup;
        this.device = device;
        this.button = button;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The clicked position indexes options, so with options ["low", "mid", "high"] and
        // position 2 the command is {"<schema id>":"high"}.
        hashMap.put(schema.id, options.get(i));
        String command = JSON.toJSONString(hashMap);
        if (command != null) {
            // Publishing happens only when serialization returned a string, and the callback is
            // handed the button, options and position.
            device.publishDps(command, new DpEnumItem$1$1$1(button, options, i));
        }
        // The popup is dismissed whether or not a command was sent.
        popup.dismiss();
    }
}
