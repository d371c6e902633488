/*
 * Gives read access to a cached tab Bundle and the current pages' PageBean entries.
 */
package com.zenlanex.smart.gzlminiapp.core.api

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.utils.PageBean

interface ICacheActivityBundle {
    /**
     * 获取 TabBundle
     */
    val tabBundle: Bundle?

    /**
     * 当前页面上所有page的Bundle
     */
    val pageBeanList: List<PageBean>?
}
