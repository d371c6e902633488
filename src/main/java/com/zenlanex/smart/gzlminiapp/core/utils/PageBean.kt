package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Bundle
import android.view.ViewGroup

/** A page kept in a cached container: its path, the bundle it opened with, its id and web view host. */
class PageBean(
    val pagePath: String?,
    val bundle: Bundle?,
    val pageId: String?,
    val webViewParent: ViewGroup?
)

/** A cached container (activity) of a mini-app: its pages in order, and its tab bundle if a tab host. */
class CachePageBean(val pageBeans: List<PageBean?>?, val tabBundle: Bundle?) {
    /** Tab hosts carry a tab bundle; single-page hosts do not. */
    fun isTab(): Boolean = tabBundle != null
}
