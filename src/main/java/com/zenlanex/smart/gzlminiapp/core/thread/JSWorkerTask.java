package com.zenlanex.smart.gzlminiapp.core.thread;

/**
 * A unit of work run on a mini app's JS worker thread.
 */
public interface JSWorkerTask extends Runnable {
    void run();
}
