/*
 * Supplies layout_error as the view this LoadSir callback shows when loading fails.
 */
package com.sytanix.baseui.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.sytanix.baseui.R;

/**
 * 加载失败
 */
public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }
}
