// Stand-in for the maker's NFC library: the error its parser throws for a tag it can't read.
package com.calverex.smart.sdk.nfclib_api.exception;

public class NfcParseException extends Exception {
    public NfcParseException(String message) {
        super(message);
    }
}
