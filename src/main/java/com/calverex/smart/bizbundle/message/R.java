package com.calverex.smart.bizbundle.message;

public final class R {
    private R() {
    }
}
