package com.calverex.smart.familylist.ui.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The window that holds the family list: a phone's drop-down or a pad's popup.
 */
public interface HomeFamilyPopup {
    void show(@NonNull View contentView, @Nullable View anchor, @Nullable OnPopDismissListener listener);

    void dismiss();

    Boolean isShowing();
}
