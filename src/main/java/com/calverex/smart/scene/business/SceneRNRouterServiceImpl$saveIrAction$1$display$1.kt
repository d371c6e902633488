/*
 * Fastjson type token that keeps the Map<String, String> generic type for parsing.
 */
package com.calverex.smart.scene.business

import com.alibaba.fastjson.TypeReference

class IrActionDisplayTypeReference : TypeReference<Map<String, String>>()
