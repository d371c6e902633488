package com.zenlanex.smart.gzlminiapp.anno;

public final class R {}
