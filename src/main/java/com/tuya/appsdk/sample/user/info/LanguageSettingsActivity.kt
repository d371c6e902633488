/*
 * Shows the app's languages in a list, marks the active one with a check, and switches the app
 * locale through AppCompatDelegate when a row is tapped. The adapter gets the selected tag and the
 * click action as function references into the activity. Each bind reads the live locale, so the
 * notifyDataSetChanged in onResume redraws the check marks from the current locale. selectLanguage
 * ignores the row that is already active and maps "system" to an empty locale list, which clears
 * the app's own locale.
 */
package com.tuya.appsdk.sample.user.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.sytanix.R

class LanguageSettingsActivity : AppCompatActivity() {

    /**
     * tag is either a language tag passed to LocaleListCompat or the marker "system"; nativeName
     * is shown as is and stays empty for "system", whose title comes from a string resource.
     */
    data class LanguageOption(val tag: String, val nativeName: String)

    /**
     * List order is display order and also the order of the prefix match in selectedLanguageTag,
     * so "en-US" resolves to "en" here.
     */
    private val languageOptions = listOf(
            LanguageOption("system", ""),
            LanguageOption("en", "English"),
            LanguageOption("zh-Hans", "简体中文"),
            LanguageOption("zh-Hant", "繁體中文"),
            LanguageOption("ja", "日本語"),
            LanguageOption("ko", "한국어"),
            LanguageOption("de", "Deutsch"),
            LanguageOption("it", "Italiano"),
            LanguageOption("es", "Español"),
            LanguageOption("fr", "Français"),
            LanguageOption("pt", "Português")
    )

    private lateinit var adapter: LanguageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.language_activity_settings)

        findViewById<MaterialToolbar>(R.id.languageToolbar).setNavigationOnClickListener {
            finish()
        }

        // Function references rather than values, so every bind asks for the current selection
        // instead of a snapshot taken at creation.
        adapter = LanguageAdapter(languageOptions, this::selectedLanguageTag, this::selectLanguage)
        findViewById<RecyclerView>(R.id.languageList).apply {
            layoutManager = LinearLayoutManager(this@LanguageSettingsActivity)
            adapter = this@LanguageSettingsActivity.adapter
        }
    }

    override fun onResume() {
        super.onResume()
        if (::adapter.isInitialized) {
            // Rebinds every row so the check mark follows whatever locale is current when the
            // screen comes back.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Maps the first app locale to an option tag: "zh-Hant-TW", "zh-TW" and "zh-HK" become
     * "zh-Hant", "zh-CN" becomes "zh-Hans", "en-US" becomes "en", while "ru" or an empty locale
     * list becomes "system".
     */
    private fun selectedLanguageTag(): String {
        val locales = AppCompatDelegate.getApplicationLocales().get(0) ?: return "system"
        val languageTag = locales.toLanguageTag()
        return when {
            languageTag.startsWith("zh-Hant")
                    || languageTag.startsWith("zh-TW")
                    || languageTag.startsWith("zh-HK") -> "zh-Hant"
            languageTag.startsWith("zh") -> "zh-Hans"
            else -> languageOptions.firstOrNull { languageTag.startsWith(it.tag) }?.tag ?: "system"
        }
    }

    private fun selectLanguage(option: LanguageOption) {
        // Tapping the active row returns early, so the same locales are not set again.
        if (option.tag == selectedLanguageTag()) {
            return
        }
        // An empty list removes the app-specific locale so the app follows the device language;
        // any other tag becomes a one-entry list.
        val locales = if (option.tag == "system") {
            LocaleListCompat.getEmptyLocaleList()
        } else {
            LocaleListCompat.forLanguageTags(option.tag)
        }
        AppCompatDelegate.setApplicationLocales(locales)
    }

    private inner class LanguageAdapter(
            private val items: List<LanguageOption>,
            private val selectedTag: () -> String,
            private val onClick: (LanguageOption) -> Unit
    ) : RecyclerView.Adapter<LanguageAdapter.Holder>() {

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val titleView: TextView = view.findViewById(R.id.languageOptionTitle)
            val checkView: ImageView = view.findViewById(R.id.languageOptionCheck)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.language_item_option, parent, false)
            )
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val option = items[position]
            // selectedTag is evaluated once per bound row.
            val isSelected = option.tag == selectedTag()
            holder.titleView.text = if (option.tag == "system") {
                getString(R.string.profile_settings_follow_system)
            } else {
                option.nativeName
            }
            holder.checkView.isVisible = isSelected
            holder.itemView.isSelected = isSelected
            // Screen readers hear the title, followed by the "selected" label only on the active
            // row.
            holder.itemView.contentDescription = buildString {
                append(holder.titleView.text)
                if (isSelected) {
                    append(", ")
                    append(getString(R.string.main_selected))
                }
            }
            // The listener is set again on every bind because holders are reused for other
            // positions.
            holder.itemView.setOnClickListener { onClick(option) }
        }

        override fun getItemCount(): Int = items.size
    }

    companion object
}
