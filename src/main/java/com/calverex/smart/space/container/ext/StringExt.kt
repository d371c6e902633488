/*
 * Helpers that evaluate ability and data-point expression strings through SpaceAbilityExp and
 * parse JSON without throwing. The ability2Dp, dp2Ability and getPostDataValue wrappers differ
 * only in the variable name they bind by default before delegating to abilityTrans. The safe
 * parsers turn any parse exception into null, and parseDataTypeSpec uses the "type" field to pick
 * which DataTypeSpec subclass to deserialize.
 */
package com.calverex.smart.space.container.ext

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.container.utils.SpaceAbilityExp

fun <T> String.ability2Dp(key: String = "cp_value", cpValue: Any): T? {
    return this.abilityTrans(key, cpValue)
}

fun <T> String.getPostDataValue(key: String = "deviceId", devIdValue: Any?): T? {
    // Returns null without evaluating when devIdValue is null, because abilityTrans needs a
    // non-null value.
    devIdValue ?: return null
    return this.abilityTrans(key, devIdValue)
}

fun <T> String.dp2Ability(key: String = "dp_value", dpValue: Any): T? {
    return this.abilityTrans(key, dpValue)
}

/**
 * Evaluates this expression with [key] bound to [cpValue]; the string is treated as a JSON object
 * when it parses as one, otherwise as a plain expression.
 */
fun <T> String.abilityTrans(key: String, cpValue: Any): T? {
    val map = mapOf(key to cpValue)
    return try {
        // Any exception raised here, whether from parsing or from computeExp on the parsed map,
        // falls through to the plain-string evaluation below.
        val json = JSON.parseObject(this).toMap()
        SpaceAbilityExp.computeExp(json, map) as? T
    } catch (e: Exception) {
        SpaceAbilityExp.computeExp(this, map) as? T
    }
}

fun String.parseDataTypeSpec(): DataTypeSpec? {
    val jsonDate = safeParseJSONObject()
    // The string is parsed once to read the type field, then again below into the chosen subclass.
    // A string that is not a JSON object, or that lacks a type, gives null.
    return if (jsonDate != null && jsonDate.containsKey("type")) {
        // Only "bool", "enum" and "value" are recognised; any other type, or a failure to
        // deserialize, yields null.
        when (jsonDate["type"]) {
            "bool" -> {
                try {
                    JSON.parseObject(this, DataTypeSpec.BoolDataTypeSpec::class.java)
                } catch (e: Exception) { null }
            }
            "enum" -> {
                try {
                    JSON.parseObject(this, DataTypeSpec.EnumDataTypeSpec::class.java)
                } catch (e: Exception) { null }
            }
            "value" -> {
                try {
                    JSON.parseObject(this, DataTypeSpec.ValueDataTypeSpec::class.java)
                } catch (e: Exception) { null }
            }
            else -> null
        }
    } else {
        null
    }
}

fun String.safeParseJSONObject() : JSONObject? {
    return try {
        JSON.parseObject(this)
    } catch (e: Exception) {
        null
    }
}

/**
 * Malformed JSON or mismatched element types are caught here, and null is returned instead.
 */
inline fun <reified T> String.safeParseArray() : List<T>? {
    return try {
        JSON.parseArray(this, T::class.java)
    } catch (e: Exception) {
        null
    }
}

inline fun <reified T> String.safeParseObject() : T? {
    return try {
        JSON.parseObject(this, T::class.java)
    } catch (e: Exception) {
        null
    }
}

fun String.encode(): String {
    // Reads the string as a hexadecimal code point, so "41" gives "A" and "1F600" gives a two-char
    // surrogate pair. Non-hex input or an out-of-range code point throws.
    val codes =Character.toChars(this.toInt(16))
    return String(codes)
}

fun String?.extractKeyValue(): String {
    if (this == null) return "dp_value"
    // Takes the text between the first pair of dollar signs, so "$temp$*10" gives "temp". Null or
    // no match falls back to "dp_value", the default key that dp2Ability binds.
    val regexp = Regex("\\$(.*?)\\$")
    return regexp.find(this)?.groups?.get(1)?.value ?: "dp_value"
}
