/*
 * Exception carrying an integer code, 0 unless one is given.
 */
package com.sytanix.baselib.net.exception

class ApiException : Exception {
    var code: Int= 0

    constructor(throwable: Throwable, code: Int) : super(throwable) {
        this.code = code
    }

    /**
     * The message becomes the wrapping Throwable's toString(), so it reads "java.lang.Throwable: "
     * followed by the text.
     */
    constructor(message: String) : super(Throwable(message))
    constructor(message: String, code: Int) : super(Throwable(message)) {
        this.code = code
    }
}
