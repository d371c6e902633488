package com.zenlanex.smart.gzlminiapp.core.error

/**
 * Contract for objects carrying a mutable, nullable error description of a mini app.
 */
interface MiniAppErrorDescriptor {
    var miniAppErrorDesc: MiniAppErrorDescription?
}
