/*
 * Declares an empty class with no fields or methods, so it holds no state and has no behaviour.
 */
package com.calverex.sdk.lock;

public class EmptyLockHolder {
}
