package com.calverex.smart.commonbiz.shortcut.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A plug-in that pins one kind of shortcut to the launcher.
 */
public interface IShortcutPlugin {

    boolean canPinShortcut(@NonNull Context context, Params params);

    boolean requestPinShortcut(@NonNull Context context, Params params);

    /**
     * What one shortcut shows and where it leads.
     */
    interface Params {
        @NonNull
        Context getOwnerContext();

        @NonNull
        String getLabel();

        Bitmap icon();

        String shortcutId();

        @Nullable
        Bundle getExtParams();

        void parseExtParams();
    }
}
