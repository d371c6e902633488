/*
 * Supplies layout_empty as the view this LoadSir callback shows when there is no data.
 */
package com.sytanix.baseui.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.sytanix.baseui.R;

/**
 * 数据为空
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }
}
