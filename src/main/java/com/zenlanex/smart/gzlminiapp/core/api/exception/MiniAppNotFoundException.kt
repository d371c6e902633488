/*
 * Exception thrown when no MiniApp matches the given miniAppId; the message includes that id.
 */
package com.zenlanex.smart.gzlminiapp.core.api.exception

class MiniAppNotFoundException(miniAppId: String) :
    MiniAppException("Can't found MiniApp which miniAppId = $miniAppId")
