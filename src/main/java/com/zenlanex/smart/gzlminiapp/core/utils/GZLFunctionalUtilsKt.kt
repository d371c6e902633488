/*
 * Two extension properties each build a new list from the main app's list followed by each
 * functionAppMap entry's list, in that map's iteration order; null lists count as empty and
 * duplicates are kept.
 */
@file:JvmName("GZLFunctionalUtilsKt")

package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/**
 * 获取小程序中 功能性小程序 所有的 AuthApi 列表
 * 注意：包括主小程序的 AuthApi
 */
val MiniApp.getAuthApis: ArrayList<String>
    get() {
        val apis = arrayListOf<String>()
        val mainAuthApis = miniAppInfo?.authControlVO?.authApiList ?: emptyList()
        apis.addAll(mainAuthApis)
        for ( item in functionAppMap.entries) {
            val authApis = item.value.miniFunctionInfo?.authControlVO?.authApiList ?: emptyList()
            apis.addAll(authApis)
        }
        return apis
    }

/**
 * 小程序路由鉴权列表
 */
val MiniApp.getAuthRouters: ArrayList<String>
    /**
     * Without this, Java callers would see the getter as getGetAuthRouters, since the property
     * name already starts with get.
     */
    @JvmName("getAuthRouters") get() {
        val routers = arrayListOf<String>()
        val mainRouters = miniAppInfo?.authControlVO?.routerList ?: emptyList()
        routers.addAll(mainRouters)
        for ( item in functionAppMap.entries) {
            val subRouter = item.value.miniFunctionInfo?.authControlVO?.routerList ?: emptyList()
            routers.addAll(subRouter)
        }
        return routers
    }
