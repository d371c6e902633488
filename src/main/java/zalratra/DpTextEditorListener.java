/*
 * Sends the text of an edit field to a device as a character data-point command when the
 * keyboard's Done action fires.
 */
package zalratra;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.api.IThingDevice;
import com.tuya.appsdk.sample.device.mgt.control.dpItem.DpCharTypeItem$1$1$1;

import java.util.HashMap;

public final class DpTextEditorListener implements TextView.OnEditorActionListener {

    public final SchemaBean schema;

    public final EditText editText;

    public final IThingDevice device;

    public DpTextEditorListener(SchemaBean schema, EditText editText, IThingDevice device) {
        this.schema = schema;
        this.editText = editText;
        this.device = device;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Done is consumed with true even when nothing is sent, while any other action returns
        // false so default editor handling continues.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            HashMap<String, Object> hashMap = new HashMap<>();
            // The text is sent as typed with no checks, so typing "hi" gives {"<schema id>":"hi"}.
            hashMap.put(schema.id, editText.getText().toString());

            String command = JSON.toJSONString(hashMap);
            if (command != null) {
                device.publishDps(command, new DpCharTypeItem$1$1$1());
            }
            return true;
        }
        return false;
    }


}
