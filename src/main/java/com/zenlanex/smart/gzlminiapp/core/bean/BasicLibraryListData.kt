/*
 * Holds a nullable list of basic libraries, kept intact by @Keep.
 */
package com.zenlanex.smart.gzlminiapp.core.bean

import androidx.annotation.Keep

@Keep
data class BasicLibraryListData(val basicLibraryList: List<BasicLibrary>?)
