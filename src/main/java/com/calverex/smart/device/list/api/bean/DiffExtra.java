package com.calverex.smart.device.list.api.bean;

import android.os.Parcelable;

/**
 * Extra data a device card carries; compared by equals when cards are diffed.
 */
public interface DiffExtra extends Parcelable {

    /** The text a card's equality compares the extra by. */
    String toCompareString();
}
