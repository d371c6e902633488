package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * 网络请求缓存策略
 */
class CachePolicys
