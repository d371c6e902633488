/*
 * Fastjson type token that keeps the Map<String, Any> generic type for parsing.
 */
package com.calverex.smart.scene.business

import com.alibaba.fastjson.TypeReference

class IrActionExecutorTypeReference : TypeReference<Map<String, Any>>()
