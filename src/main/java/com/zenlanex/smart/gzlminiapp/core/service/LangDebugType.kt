/*
 * Selects which language-debugging mini app GZLLangDebugServiceImpl opens and whether codes are
 * cached.
 */
package com.zenlanex.smart.gzlminiapp.core.service

/**
 * 多语言调试类型：编辑多语言、预览及操作指导
 *
 */
enum class LangDebugType {
    EDIT, GUIDE
}
