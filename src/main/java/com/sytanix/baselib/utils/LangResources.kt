package com.sytanix.baselib.utils

import android.content.Context
import android.content.res.Resources

/**
 * Resources that answer string lookups from the downloaded language file first (LanguageUtils),
 * falling back to the packaged string when the file has no entry for it.
 */
@Suppress("DEPRECATION")
class LangResources(private val base: Resources, private val context: Context) :
    Resources(base.assets, base.displayMetrics, base.configuration) {

    override fun getText(id: Int): CharSequence {
        val value = LanguageUtils.getString(context, id)
        return if (value.isNotEmpty()) value else base.getText(id)
    }

    override fun getString(id: Int): String = getText(id).toString()

    override fun getString(id: Int, vararg formatArgs: Any?): String =
        String.format(configuration.locales[0], getString(id), *formatArgs)
}
