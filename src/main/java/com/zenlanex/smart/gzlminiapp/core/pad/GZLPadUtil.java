package com.zenlanex.smart.gzlminiapp.core.pad;

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.api.MicroContext;

public class GZLPadUtil {
    /**
     * True on a tablet, or when split layout is supported for the application.
     */
    public static boolean isPadLayout() {
        return GZLWrapper.INSTANCE.isPad() || GZLWrapper.INSTANCE.isSupportSplit(MicroContext.getApplication());
    }

    public static boolean isNormalPadMode() {
        return GZLWrapper.INSTANCE.showAsNormalPad(MicroContext.getApplication());
    }

    public static boolean isPad() {
        return GZLWrapper.INSTANCE.isPad();
    }

    /** A tablet that shows the mini-app over the whole screen, not as a normal pad window. */
    public static boolean isPadFullScreen() {
        return isPad() && !isNormalPadMode();
    }
}
