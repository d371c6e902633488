package com.sytanix.basesdk.usercenter.cn;

/**
 * An item sorted by the pinyin of its Chinese text.
 */
public interface CN {
    String chinese();
}
