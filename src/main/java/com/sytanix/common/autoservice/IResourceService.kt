package com.sytanix.common.autoservice

import android.content.Context

/**
 * Looks up a string resource by its name instead of its generated id.
 */
interface IResourceService {
    /**
     * 获取指定string.xml字符串
     * @param context 上下文
     * @param resName string.xml里对应字符串名称
     */
    fun getString(context: Context, resName: String): String
}
