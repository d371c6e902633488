/*
 * Sends the hex text typed in an edit field to a device as a raw data-point command when the
 * keyboard's Done action fires.
 */
package zalratra;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.api.IThingDevice;
import com.tuya.appsdk.sample.device.mgt.control.dpItem.DpRawTypeItem;
import com.tuya.appsdk.sample.device.mgt.control.dpItem.DpRawTypeItem$1$1$1;

import java.util.HashMap;

public final class DpRawEditorListener implements TextView.OnEditorActionListener {

    public final EditText editText;

    public final DpRawTypeItem item;

    public final SchemaBean schema;

    public final IThingDevice device;

    public DpRawEditorListener(EditText editText, DpRawTypeItem item, SchemaBean schema, IThingDevice device) {
        this.editText = editText;
        this.item = item;
        this.schema = schema;
        this.device = device;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Other actions return false so the editor's default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }

        String editable = editText.getText().toString();

        //非16进制或是长度为单数时不发布
        if (!HexUtil.checkHexString(editable) || editable.length() % 2 != 0) {
            // Rejected input still returns true, consuming Done without sending; for example "0A1"
            // has odd length and is dropped, while "0A1B" is sent.
            return true;
        }

        HashMap<String, Object> map = new HashMap<>();
        // The value is the hex string exactly as typed, keyed by the schema id, e.g. {"<schema
        // id>":"0A1B"}.
        map.put(schema.id, editable);
        String commandJSON = JSON.toJSONString(map);
        if (commandJSON != null) {
            device.publishDps(commandJSON, new DpRawTypeItem$1$1$1());
        }

        return true;
    }
}
