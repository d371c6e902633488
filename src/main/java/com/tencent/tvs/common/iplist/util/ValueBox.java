/*
 * Mutable holder for a single Integer value, which starts as null.
 */
package com.tencent.tvs.common.iplist.util;

public final class ValueBox<T> {
    public Integer value;

    public ValueBox() {
    }
}
