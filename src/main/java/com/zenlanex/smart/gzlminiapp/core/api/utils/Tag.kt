/*
 * Turns a tag expression into fixed text once, while the object is constructed, so every log line
 * of one Tag carries the same tag.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

/**
 * 日志标签，标签表达式中的 #{id} 会被替换为当前对象的 identityHashCode
 */
class Tag(tagExpr: String) : ParsableTag() {
    val tag = run {
        var tagExpr = tagExpr
        var searchStartIndex = 0
        do {
            val matchResult = """#\{\w+\}""".toRegex().find(tagExpr, searchStartIndex)
            matchResult?.groups?.get(0)?.let { group ->
                val replacementResult = when (group.value.substring(2, group.value.length - 1)) {
                    "id" -> System.identityHashCode(this).toString()
                    else -> null
                }
                if (replacementResult != null) {
                    tagExpr = tagExpr.replaceRange(group.range, replacementResult)
                    // Example: in "a#{id}" the match spans 1..5; with replacement "777" the search
                    // resumes at 6-5+3 = 4, just past the inserted text.
                    searchStartIndex = group.range.last + 1 - group.value.length + replacementResult.length
                } else {
                    // Unknown names such as #{name} stay in the text and are skipped, so the loop
                    // still ends.
                    searchStartIndex = group.range.last + 1
                }
            }
        } while (matchResult != null)
        tagExpr
    }
    override val logTag: String get() = this.tag
}
