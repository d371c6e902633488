/*
 * Holds a major.minor.patch JS framework version, parses it from text and orders versions field by
 * field.
 */
package com.zenlanex.smart.gzlminiapp.core.framework

import kotlin.text.Regex

/**
 * gzl JS FRAMEWORK version
 */
class JsFrameworkVersion internal constructor(val major: Int, val minor: Int, val patch: Int) :
    Comparable<JsFrameworkVersion> {
    override operator fun compareTo(other: JsFrameworkVersion): Int {
        if (major != other.major) {
            // Field differences decide the order. 1.10.0 is greater than 1.9.9 because 1 - 1 = 0,
            // then 10 - 9 = 1.
            return major - other.major
        }
        return if (minor != other.minor) {
            minor - other.minor
        } else patch - other.patch
    }

    companion object {
        /**
         * The whole string must be two or three dot-separated parts of one to three digits each.
         */
        private val versionRegex = Regex("^(\\d{1,3})\\.(\\d{1,3})(\\.(\\d{1,3}))?$")
        fun parse(textVersion: String): JsFrameworkVersion? {
            if (textVersion.isEmpty()) {
                return null
            }
            try {
                val regResult = versionRegex.find(textVersion)
                if (null != regResult) {
                    return JsFrameworkVersion(
                        regResult.groups[1]?.value?.toInt() ?: return null,
                        regResult.groups[2]?.value?.toInt() ?: return null,
                        regResult.groups[4]?.value?.toInt() ?: 0,
                    )
                }
            } catch (ignore: Exception) {
            }
            return null
        }
    }

}
