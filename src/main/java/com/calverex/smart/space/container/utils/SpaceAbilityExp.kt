/*
 * Evaluates a small JSON-like expression tree against a parameter map. computeExp hands the
 * expression to exec. exec returns null as null, sends maps to execFunc, rewrites "$path" strings
 * through execFastFunc into a "$" call, and returns any other value unchanged. execFunc reads the
 * operator from "f" and evaluates operands from "p" by index through exec, so nested maps recurse.
 * It then optionally converts the result according to "rt". Path lookups walk dotted and bracketed
 * keys through maps and lists, and any exception thrown during evaluation surfaces from computeExp
 * as null.
 */
package com.calverex.smart.space.container.utils

object SpaceAbilityExp {

    private fun exec(exp: Any?, params: Map<String, Any>, args: Map<String, Any?>): Any? {
        // 情况 1：null
        if (exp == null) {
            return null
        }
        // 情况 2：字典（map）
        if (exp is Map<*, *>) {
            val execFuncParams = execFunc(
                exp as Map<String, Any?>, params,
                args,
            )
            return execFuncParams
        }
        // 情况 3：字符串以 "$" 开头
        if (exp is String && exp.startsWith("$")) {
            return execFastFunc(exp, params, args)
        }
        // 默认返回原值
        return exp
    }

    private fun execFastFunc(
        fastFunc: String,
        params: Map<String, Any>,
        args: Map<String, Any?>,
    ): Any? {
        if (!fastFunc.startsWith("$")) {
            return null
        }
        // Dropping the leading "$" turns "$a.b[0]" into the path "a.b[0]", wrapped as
        // {"f":"$","p":["a.b[0]"]}; the path string then evaluates to itself because it no longer
        // starts with "$".
        val key = fastFunc.substring(1)

        val exp = mapOf(
            "f" to "$",
            "p" to listOf(key)
        )
        val result = execFunc(exp, params, args)
        return result
    }


    private fun execFunc(
    json: Map<String, Any?>,
    params: Map<String, Any>,
    args: Map<String, Any?>
    ): Any? {
        // A missing or non-string "f" yields null before any operand is evaluated.
        val funcName = json["f"] as? String ?: return null
        // 函数参数
        val funcParams = (json["p"] as? List<Any?>) ?: emptyList()
        val returnType = json["rt"] as? String

        // Each call builds a fresh args map carrying only the caller's "super" entry, so nested
        // calls see "super" but no other caller args.
        val localArgs = mutableMapOf("super" to args["super"])
        // 按下标取出并计算函数参数
        val fetchParamBlock: (Int) -> Any? = { index ->
            exec(funcParams.getOrNull(index), params, localArgs)
        }

        // Operands are evaluated only when a branch asks for them, so "?:" evaluates just the
        // chosen branch and "||"/"&&" skip the second operand once the first decides. An unknown
        // operator gives null.
        val result: Any? = when (funcName) {

            "." -> fetchParamBlock(0)?.let {
                (it as? Map<*, *>)?.get(fetchParamBlock(1)?.toString())
            }

            "C" -> fetchParamBlock(0)

            "$" -> {
                // key list
                val fetchParamBlockStr = fetchParamBlock(0)
                // A null path operand becomes "", which fetchValueWithKeyList cannot split into
                // any key.
                val paramBlock = fetchParamBlockStr?.toString() ?: ""
                fetchValueWithKeyList(paramBlock, params, args)
            }

            ">" -> {
                // Non-numeric or missing operands count as 0.0, so ">" with "abc" and -1 compares
                // 0.0 > -1.0 and is true.
                val a = (fetchParamBlock(0) as? Number)?.toDouble() ?: 0.0
                val b = (fetchParamBlock(1) as? Number)?.toDouble() ?: 0.0
                a > b
            }

            "<" -> {
                val a = (fetchParamBlock(0) as? Number)?.toDouble() ?: 0.0
                val b = (fetchParamBlock(1) as? Number)?.toDouble() ?: 0.0
                a < b.toDouble()
            }

            ">=" -> {
                val a = (fetchParamBlock(0) as? Number)?.toDouble() ?: 0.0
                val b = (fetchParamBlock(1) as? Number)?.toDouble() ?: 0.0
                a >= b
            }

            "<=" -> {
                val a = (fetchParamBlock(0) as? Number)?.toDouble() ?: 0.0
                val b = (fetchParamBlock(1) as? Number)?.toDouble() ?: 0.0
                a <= b
            }

            "==" -> {
                val a = (fetchParamBlock(0) as? Number)?.toDouble() ?: 0.0
                val b = (fetchParamBlock(1) as? Number)?.toDouble() ?: 0.0
                a == b
            }

            "!=" -> {
                val a = (fetchParamBlock(0) as? Number)?.toDouble() ?: 0.0
                val b = (fetchParamBlock(1) as? Number)?.toDouble() ?: 0.0
                a != b
            }

            ".." -> {
                val a = (fetchParamBlock(0) as? Number)?.toDouble() ?: 0.0
                val min = (fetchParamBlock(1) as? Number)?.toDouble() ?: 0.0
                val max = (fetchParamBlock(2) as? Number)?.toDouble() ?: 0.0
                // Returns the value itself, as a Double, when it lies in the inclusive range: 5
                // with 1 and 10 gives 5.0. If min exceeds max the range is empty and the result is
                // null.
                if (a in min..max) a else null
            }

            "||" -> {
                // Any non-Boolean operand counts as false.
                val a = fetchParamBlock(0) as? Boolean ?: false
                a || (fetchParamBlock(1) as? Boolean ?: false)
            }
            "&&" -> {
                val a = fetchParamBlock(0) as? Boolean ?: false
                a && (fetchParamBlock(1) as? Boolean ?: false)
            }
            "?:" -> {
                val a = fetchParamBlock(0) as? Boolean ?: false
                if (a) fetchParamBlock(1) else fetchParamBlock(2)
            }

            "+" -> {
                val a = (fetchParamBlock(0) as? Number)?.toDouble() ?: 0.0
                val b = (fetchParamBlock(1) as? Number)?.toDouble() ?: 0.0
                a + b
            }
            "-" -> {
                val a = (fetchParamBlock(0) as? Number)?.toDouble() ?: 0.0
                val b = (fetchParamBlock(1) as? Number)?.toDouble() ?: 0.0
                a - b
            }
            // * 乘法
            "*" -> {
                val a = (fetchParamBlock(0) as? Number)?.toDouble() ?: 0.0
                val b = (fetchParamBlock(1) as? Number)?.toDouble() ?: 0.0
                a * b
            }
            "/" -> {
                // The divisor is evaluated first; a missing one counts as 1.0. A zero divisor
                // returns 0.0 without evaluating the dividend, so 7 / 0 gives 0.0 and 7 / "x"
                // gives 7.0.
                val a = fetchParamBlock(1) as? Number // 除数
                val denominator = a?.toDouble() ?: 1.0
                // 避免除以0
                if (denominator != 0.0) {
                    val b = fetchParamBlock(0) as? Number // 被除数
                    (b?.toDouble() ?: 0.0) / denominator
                } else 0.0
            }

            "_map" -> {
                val keyName = fetchParamBlock(0)?.toString() ?: ""
                val dictionary = mutableMapOf<String, Any?>()
                // 未匹配时的默认值
                var fallback: Any? = null
                // 转换二维数组为字典：键、值成对出现
                for (i in 1..<funcParams.size step 2) {
                    // Operands after the key come in key/value pairs, and a later duplicate key
                    // overwrites an earlier one. A pair whose key is null supplies the fallback,
                    // the last such pair winning. Null values are skipped, so those keys fall
                    // through to the fallback. With p = ["b","a",1,null,9] the dictionary is
                    // {a:1}, the fallback is 9 and the result is 9.
                    val key = fetchParamBlock(i)?.toString()
                    val value = fetchParamBlock(i + 1)
                    if (key != null) {
                        if (value != null) {
                            dictionary[key] = value
                        }
                    } else {
                        fallback = value
                    }
                }

                // 返回匹配项，否则返回默认值或 null
                dictionary[keyName] ?: fallback
            }

            "_strCompare" -> {

                // Compares string forms, with null counted as "", so null equals "".
                val leftValue = fetchParamBlock(0)?.toString() ?: ""
                val rightValue = fetchParamBlock(1)?.toString() ?: ""
                leftValue == rightValue

            }

            else -> null
        }


        // Arithmetic results are Doubles, so "int" truncates them, turning 2.9 into 2. "bool"
        // turns anything non-Boolean into false, and a missing or unknown "rt" passes the result
        // through unchanged.
        return when (returnType) {
            "string" -> result?.toString()
            "int" -> (result as? Number)?.toInt()
            "double" -> (result as? Number)?.toDouble()
            "bool" -> result as? Boolean ?: false
            else -> result
        }
    }


    /**
     * Splits "a.b[2].c" into ["a","b","2","c"] and looks up the first key in args, then in params.
     * An empty path leaves no keys, so first() throws and computeExp returns null.
     */
    private fun fetchValueWithKeyList(
        keyStr: String,
        params: Map<String, Any>?,
        args: Map<String, Any?>,
    ): Any? {
        // 处理 keyStr 为字符串类型 key1.key2[2].key3 多级情况
        // 拆分成键的列表，使用 . [ ] 分割
        val keys = keyStr
            .split(".")
            .flatMap { k -> k.split("[", "]").filter { it.isNotEmpty() } }
        // 获取初始值：优先从 args 中查找，如果没有再从 params 中查找
        var value: Any? = args[keys.first()] ?: params?.get(keys.first())

        // 遍历剩下的 key 逐级提取值
        keys.drop(1).forEach { k ->
            value = when {
                // A numeric key indexes a list, giving null when out of range. On a map the key is
                // used as a string. Any other value, including a null left by an earlier step,
                // stops the walk with null.
                k.toIntOrNull() != null && value is List<*> -> (value as List<*>).getOrNull(k.toInt())
                value is Map<*, *> -> (value as Map<*, *>)[k]
                else -> return null
            }
        }

        // 返回最终值
        return value
    }


    /**
     * Null params count as an empty map, and evaluation starts with empty args. The start, any
     * error and the result are printed to standard output.
     */
    fun computeExp(exp: Any?, params: Map<String, Any>?): Any? {
        println("ComputeExp start: $exp  params: $params")
        val value = try {
            exec(exp, params ?: emptyMap(), emptyMap())
        } catch (e: Exception) {
            println("ComputeExp error: $e")
            null
        }
        println("ComputeExp end value: $value")
        return value
    }

}
