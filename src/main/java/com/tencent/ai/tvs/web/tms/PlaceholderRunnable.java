/*
 * A Runnable whose run always throws a NullPointerException when called.
 */
package com.tencent.ai.tvs.web.tms;

class PlaceholderRunnable implements Runnable {
    @Override
    public final void run() {
        throw null;
    }
}
