package com.zenlanex.smart.gzlminiapp.smart;

public final class R {

    public static final class color {
    }

    public static final class dimen {
    }
}
