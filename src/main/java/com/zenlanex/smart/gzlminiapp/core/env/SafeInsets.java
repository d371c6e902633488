/*
 * Safe-area insets in dp, filled once by GZLConstantEnv.updateSafeInsets.
 */
package com.zenlanex.smart.gzlminiapp.core.env;

public class SafeInsets {
    public int top;
    public int right;
    public int bottom;
    public int left;
    public boolean ready = false; // 已经读取过
}
