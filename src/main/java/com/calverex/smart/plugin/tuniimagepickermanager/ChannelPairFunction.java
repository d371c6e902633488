/*
 * Adapts a two-argument Kotlin callback of text and code into a thumbnail result for the stored
 * channel callback: action 0 reports success, any other value failure.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;

import kotlin.jvm.functions.Function2;

public final class ChannelPairFunction implements Function2 {

    public final int action;
    public final TUNIImagePickerManager manager;
    public final ITUNIChannelCallback callback;

    public ChannelPairFunction(TUNIImagePickerManager manager, ITUNIChannelCallback callback, int action) {
        this.action = action;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object text, Object code) {
        switch (action) {
            case 0:
                // Both branches cast the arguments to String and Integer, so other types throw
                // ClassCastException.
                return TUNIImagePickerManager.forwardFetchThumbnailSuccess(manager, callback, (String) text, (Integer) code);
            default:
                return TUNIImagePickerManager.forwardFetchThumbnailFailure(manager, callback, (String) text, (Integer) code);
        }
    }
}
