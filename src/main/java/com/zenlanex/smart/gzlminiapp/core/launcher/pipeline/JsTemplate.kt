/*
 * Fills ${name} placeholders in a template string with values set through putValue, rendering once
 * and caching the result.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import java.util.regex.Matcher
import java.util.regex.Pattern

internal class JsTemplate(private val template: String) {

    companion object {

        private val PLACEHOLDER by lazy { Pattern.compile("\\$\\{(\\w+)\\}") }
    }

    /**
     * The cache is never cleared, so putValue after the first render does not change later output.
     */
    private var renderedCache: String? = null

    private val values = LinkedHashMap<String, String>()

    fun render(): String {
        renderedCache?.let {
            return it
        }
        val matcher = PLACEHOLDER.matcher(template)
        val string = StringBuffer().apply {
            while (matcher.find()) {
                val key = matcher.group(1)
                // Unknown keys are skipped and their placeholder text is kept, so "${a}-${b}" with
                // only a set to "x" renders as "x-${b}".
                val value = values[key] ?: continue
                // Quoting makes any dollar signs and backslashes in the value literal.
                matcher.appendReplacement(this, Matcher.quoteReplacement(value))
            }
            matcher.appendTail(this)
        }.toString()
        renderedCache = string
        return string
    }

    fun putValue(key: String, value: String) {
        values[key] = value
    }
}
