/*
 * Holds the directory path of a mini app package as a string.
 */
package com.zenlanex.smart.gzlminiapp.core.resource

class MiniAppPackage(
    /**
     * 小程序包目录
     */
    val packageDir: String
)
