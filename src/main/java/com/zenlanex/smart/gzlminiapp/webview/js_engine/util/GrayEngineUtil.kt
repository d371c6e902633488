/*
 * Declares an empty class that has no members, fields or behavior.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.util

class GrayEngineUtil
