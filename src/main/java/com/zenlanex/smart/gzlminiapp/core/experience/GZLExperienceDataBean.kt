/*
 * Data record pairing a string id with a map of nullable detail values; @Keep stops code shrinking
 * from removing it, and toString quotes the id.
 */
package com.zenlanex.smart.gzlminiapp.core.experience

import androidx.annotation.Keep

@Keep
data class GZLExperienceDataBean(val id: String, val detail: Map<String, Any?>) {
    override fun toString(): String {
        return "GZLExperienceDataBean(id='$id', detail=$detail)"
    }
}
