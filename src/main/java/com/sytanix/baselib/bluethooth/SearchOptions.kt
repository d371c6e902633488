package com.sytanix.baselib.bluethooth

/**
 * 搜索选项
 */
class SearchOptions
