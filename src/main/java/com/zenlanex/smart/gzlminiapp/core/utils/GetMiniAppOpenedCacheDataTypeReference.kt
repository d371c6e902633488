/*
 * Captures the generic type ArrayList<MiniAppOpenInfo?>? so fastjson can deserialize a list of
 * that type.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.open.bean.MiniAppOpenInfo

import java.util.ArrayList

class GetMiniAppOpenedCacheDataTypeReference :
    TypeReference<ArrayList<MiniAppOpenInfo?>?>()
