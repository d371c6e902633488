/*
 * Nullable code and message pair that SocketResponse carries as its error field.
 */
package com.zenlanex.smart.gzlminiapp.core.api.ide

import androidx.annotation.Keep

@Keep
data class Error(val code: String?, val message: String?)
