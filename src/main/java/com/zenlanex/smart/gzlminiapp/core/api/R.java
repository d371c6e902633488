package com.zenlanex.smart.gzlminiapp.core.api;

public final class R {}
