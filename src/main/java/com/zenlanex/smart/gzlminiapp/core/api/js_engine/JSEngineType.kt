package com.zenlanex.smart.gzlminiapp.core.api.js_engine

/** The JS engine a mini-app's logic layer runs on; NONE before one is started. */
enum class JSEngineType {
    NONE,
    J2V8,
    WrapperV8,
    IDE
}
