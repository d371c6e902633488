package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge;

public final class R {
}
