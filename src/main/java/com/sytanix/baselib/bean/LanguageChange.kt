/*
 * Holds a tip text and a language string, both empty until they are set.
 */
package com.sytanix.baselib.bean

/**
 * 语言发生变化
 */
class LanguageChange {
    var tip:String = ""
    var language:String = ""
}
