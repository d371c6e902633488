package com.zenlanex.smart.gzlminiapp.ide.check

/**
 * Checks the token of an IDE debugging QR code before the IDE chain connects with it
 * (IdeaTokenCheck). A blank token is refused; any other is handed on to the connect check,
 * which connects to the IDE with it.
 */
object AuthTokenVerifier {
    fun verifyToken(token: String?, onValid: () -> Unit, onInvalid: () -> Unit) {
        if (token.isNullOrBlank()) onInvalid() else onValid()
    }
}
