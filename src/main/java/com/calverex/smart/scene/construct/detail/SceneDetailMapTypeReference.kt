/*
 * Fastjson type token for parsing into an insertion-ordered LinkedHashMap<String, Any>.
 */
package com.calverex.smart.scene.construct.detail

import com.alibaba.fastjson.TypeReference

class SceneDetailMapTypeReference : TypeReference<LinkedHashMap<String, Any>>()
