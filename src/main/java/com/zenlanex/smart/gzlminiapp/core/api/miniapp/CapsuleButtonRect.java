package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

/**
 * Where the capsule (more/close) button sits on screen, in dp.
 */
public class CapsuleButtonRect {
    public int width;
    public int height;
    public int top;
    public int right;
    public int bottom;
    public int left;
}
