package com.zenlanex.smart.gzlminiapp.core.check;

/** What a launch check asks of the chain: go on to the next check, wait for its callback, or stop. */
public enum CheckAction {
    TO_NEXT,
    WAITING,
    SUCCESS,
    FAIL
}
