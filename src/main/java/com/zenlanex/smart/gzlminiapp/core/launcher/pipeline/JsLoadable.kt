/*
 * A tagged JS script source, whose script is null when loading fails.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript

interface JsLoadable {
    val script: JsScript?
    val tag: String
}
