/*
 * Finds the transformer manager service and, if it exists, registers a view-attribute transformer
 * that acts only on EditText views. On API 35 and above it turns off the locale-preferred minimum
 * line height. In every case it hands back the same view it was given. If the service lookup
 * returns null, nothing is registered.
 */
package com.calverex.smart.basic.wrapper.compat;

import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.calverex.android.dynamic_resource_api.AbsTransformerManagerService;
import com.calverex.android.dynamic_resource_api.ViewAttributesTransformer;
import com.calverex.smart.api.service.MicroServiceManager;

public class EditViewCompatV35 {
    public static void init() {
        AbsTransformerManagerService service = (AbsTransformerManagerService) MicroServiceManager.getInstance().findServiceByInterface(AbsTransformerManagerService.class.getName());
        if (service != null) {
            service.register(new ViewAttributesTransformer() {
                @Override
                public Class<? extends View> getViewType() {
                    return EditText.class;
                }

                @Override
                public View transform(View view, AttributeSet attrs) {
                    if (view != null && getViewType().isInstance(view)) {
                        EditText editText = (EditText) view;
                        // The version check guards the call, because the helper may only run on
                        // API 35 and above.
                        if (Build.VERSION.SDK_INT >= 35) {
                            EditTextLineHeightCompat.disableLocalePreferredLineHeight(editText);
                        }
                    }
                    return view;
                }
            });
        }
    }
}
