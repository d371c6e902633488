package com.sytanix.baseui.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.sytanix.baseui.R;

/**
 * 加载中
 */
public class LoadingCallback extends Callback {

    /**
     * Layout LoadSir shows while a page loads.
     */
    @Override
    protected int onCreateView() {
        return R.layout.layout_loading;
    }
}
