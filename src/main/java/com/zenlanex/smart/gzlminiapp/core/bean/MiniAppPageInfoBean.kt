package com.zenlanex.smart.gzlminiapp.core.bean

/**
 * A page declared by a mini app package: the sub-package it lives in (null for the main one).
 */
class MiniAppPageInfoBean {
    var subPackage: String? = null
}
