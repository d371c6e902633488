package com.calverex.smart.bizbundle.qrcode_mlkit;

public final class R {
    private R() {
    }
}
