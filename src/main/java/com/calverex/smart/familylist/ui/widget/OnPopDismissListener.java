package com.calverex.smart.familylist.ui.widget;

/**
 * Told when the family list popup closes, whatever closed it.
 */
public interface OnPopDismissListener {
    void onDismiss();
}
