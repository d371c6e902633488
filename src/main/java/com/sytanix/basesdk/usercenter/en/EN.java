package com.sytanix.basesdk.usercenter.en;

/**
 * An item sorted by its English text.
 */
public interface EN {
    String english();
}
