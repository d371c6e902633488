/*
 * Supplies layout_lottie_empty as the view this LoadSir callback shows for an empty result.
 */
package com.sytanix.baseui.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.sytanix.baseui.R;

/**
 * 加载为空
 */
public class LottieEmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_lottie_empty;
    }
}
