/*
 * Shows a searchable list of countries with their dial codes and hands the tapped one back to the
 * caller as an activity result. onCreate wires the toolbar, list, search box and adapter, then
 * fetchCountries asks the SDK for the country list without a session. The reply is parsed into
 * Country rows, or replaced by the built-in table from CountryRegionDefaults when parsing yields
 * nothing or the request fails. The full list is kept in countries, and each change to the search
 * text filters it and submits the subset to the adapter. Tapping a row stores name, dial code and
 * ISO in the result intent and closes the screen.
 */
package com.tuya.appsdk.sample.user.auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IThingDataCallback
import java.util.Locale

class CountryPickerActivity : AppCompatActivity() {

    private lateinit var countryList: RecyclerView
    internal lateinit var progressBar: ProgressBar
    private lateinit var emptyView: TextView
    /**
     * Full, unfiltered list from the last load; filterCountries always filters this, so the
     * adapter may be showing a subset. It stays empty until the request answers, so a search typed
     * before then finds nothing.
     */
    internal var countries: List<Country> = emptyList()
    private lateinit var adapter: CountryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_country_picker)

        findViewById<MaterialToolbar>(R.id.topAppBar).setNavigationOnClickListener { finish() }
        countryList = findViewById(R.id.countryList)
        progressBar = findViewById(R.id.countryProgress)
        emptyView = findViewById(R.id.countryEmpty)
        // The caller may pass "+86" or "86"; stripping the plus makes it comparable with
        // Country.code, which is stored without one.
        val selectedCountryCode = intent.getStringExtra(EXTRA_SELECTED_COUNTRY_CODE)
            .orEmpty()
            .removePrefix("+")

        // The adapter must exist before fetchCountries runs, because both callbacks submit lists
        // to it.
        adapter = CountryAdapter(selectedCountryCode, ::returnCountry)
        countryList.layoutManager = LinearLayoutManager(this)
        countryList.adapter = adapter

        (findViewById<SearchView>(R.id.countrySearch)).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit handling to the SearchView; filtering already runs on
            // every text change.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                filterCountries(newText.orEmpty())
                return false
            }
        })

        fetchCountries()
    }

    private fun fetchCountries() {
        // Both callbacks switch to the UI thread with runOnUiThread before touching countries, the
        // adapter or any view.
        ThingHomeSdk.getRequestInstance().requestWithApiNameWithoutSession(
            "tuya.m.country.list",
            "1.0",
            emptyMap<String, Any>(),
            Any::class.java,
            object : IThingDataCallback<Any> {
                override fun onSuccess(result: Any?) {
                    runOnUiThread {
                        // A reply that parses to nothing falls back to the built-in table, so a
                        // successful request never leaves the list blank.
                        countries = parseCountries(result).ifEmpty { fallbackCountries() }
                        adapter.submitList(countries)
                        progressBar.visibility = View.GONE
                        emptyView.visibility = View.GONE
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    runOnUiThread {
                        countries = fallbackCountries()
                        adapter.submitList(countries)
                        progressBar.visibility = View.GONE
                        // The fallback comes from a fixed, non-empty table, so this branch shows
                        // the empty message only if that table is emptied.
                        emptyView.visibility = if (countries.isEmpty()) View.VISIBLE else View.GONE
                    }
                }
            }
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseCountries(result: Any?): List<Country> {
        // Any other reply shape returns an empty list, which onSuccess takes as the cue to use the
        // fallback table.
        val page = result as? Map<String, Any?> ?: return emptyList()
        val rawCountries = page["countryVos"] as? List<Map<String, Any?>> ?: return emptyList()
        val locale = resources.configuration.locales[0]
        val parsed = mutableListOf<Country>()

        for (raw in rawCountries) {
            val code = raw["countryCode"]?.toString().orEmpty()
            val iso = raw.countryCodeField()
            // Rows are keyed by ISO and display the dial code, so an entry missing either is
            // dropped.
            if (code.isBlank() || iso.isBlank()) {
                continue
            }
            // When no usable name field exists, the ISO code is named in the display locale, e.g.
            // "DE" under an English locale gives "Germany".
            parsed += Country(
                name = raw.countryName(locale).ifBlank { Locale("", iso).getDisplayCountry(locale) },
                code = code.removePrefix("+"),
                iso = iso,
            )
        }

        // distinctBy keeps the first entry for a repeated ISO code; sorting lowercases names in
        // the display locale so letter case does not split the order.
        return parsed.distinctBy { it.iso }.sortedBy { it.name.lowercase(locale) }
    }

    // Prefers names keyed by the display language, then any countryName_* or *_countryName entry.
    private fun Map<String, Any?>.countryName(locale: Locale): String {
        val localeLanguage = locale.language
        val languageKeys = buildList {
            add("countryName_$localeLanguage")
            add("${localeLanguage}_countryName")
            if (localeLanguage == "zh") {
                add("countryName_zh_CN")
                add("countryName_zh-CN")
                add("countryName_zh_cn")
            }
            if (localeLanguage == "ja") {
                add("countryName_ja_JP")
                add("countryName_ja-JP")
            }
            add("countryName_en")
            add("en_countryName")
            add("countryName_EN")
            add("countryName")
            add("enCountryName")
            add("chineseName")
            add("countryNameEn")
        }
        // Fixed keys are tried in list order, so the generic and English keys still win over the
        // prefix and suffix scans; those scans follow the map's own entry order. Blank values are
        // skipped at every stage, and the final empty string makes parseCountries use the locale's
        // display name instead.
        return languageKeys.firstNotNullOfOrNull { key -> this[key]?.toString()?.takeIf { it.isNotBlank() } }
            ?: entries.firstNotNullOfOrNull { (key, value) ->
                if (key.startsWith("countryName_")) {
                    value?.toString()?.takeIf { it.isNotBlank() }
                } else {
                    null
                }
            }
            ?: entries.firstNotNullOfOrNull { (key, value) ->
                if (key.endsWith("_countryName")) {
                    value?.toString()?.takeIf { it.isNotBlank() }
                } else {
                    null
                }
            }
            ?: ""
    }

    /**
     * Returns the first non-blank candidate, upper-cased with Locale.ROOT so the result does not
     * depend on device language ("us" becomes "US"); with no candidate it returns an empty string,
     * which makes parseCountries skip the entry.
     */
    private fun Map<String, Any?>.countryCodeField(): String {
        return listOf(
            "countryCodeName",
            "isoCountryCode",
            "countryAbbr",
            "shortCode",
            "countryShortCode",
            "regionCode",
        )
            .firstNotNullOfOrNull { key -> this[key]?.toString()?.takeIf { it.isNotBlank() } }
            .orEmpty()
            .uppercase(Locale.ROOT)
    }

    /**
     * Countries sharing a dial code, such as US and CA with "1", stay separate rows because each
     * has its own ISO key.
     */
    internal fun fallbackCountries(): List<Country> {
        val locale = resources.configuration.locales[0]
        return CountryRegionDefaults.dialCodes.map { (iso, code) ->
            Country(Locale("", iso).getDisplayCountry(locale), code, iso)
        }.sortedBy { it.name.lowercase(locale) }
    }

    internal fun filterCountries(query: String) {
        val locale = resources.configuration.locales[0]
        // Trimming, lowercasing and dropping a leading plus let " +44 " match the dial code "44";
        // a blank query restores the full list.
        val normalized = query.trim().lowercase(locale).removePrefix("+")
        val filtered = if (normalized.isBlank()) {
            countries
        } else {
            // Matching is by substring in name, dial code or ISO, so "1" also matches codes such
            // as "81" and "91".
            countries.filter {
                it.name.lowercase(locale).contains(normalized) ||
                    it.code.contains(normalized) ||
                    it.iso.lowercase(Locale.ROOT).contains(normalized)
            }
        }
        adapter.submitList(filtered)
        // The empty message waits until loading has ended, so a search during the request does not
        // show it over the spinner.
        emptyView.visibility = if (filtered.isEmpty() && progressBar.visibility != View.VISIBLE) View.VISIBLE else View.GONE
    }

    private fun returnCountry(country: Country) {
        // The result is set before finish() so the caller receives it when this activity closes.
        setResult(
            RESULT_OK,
            Intent().apply {
                putExtra(EXTRA_COUNTRY_NAME, country.name)
                putExtra(EXTRA_COUNTRY_CODE, country.code)
                putExtra(EXTRA_COUNTRY_ISO, country.iso)
            }
        )
        finish()
    }

    /**
     * selectedCode is fixed at construction, so the check mark reflects the code the caller passed
     * in, not later taps.
     */
    class CountryAdapter(
        private val selectedCode: String,
        private val onClick: (Country) -> Unit,
    ) : ListAdapter<Country, CountryAdapter.CountryViewHolder>(DIFF_CALLBACK) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
            return CountryViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.user_item_country, parent, false),
                onClick = onClick,
            )
        }

        override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
            // Selection compares dial codes, so every country sharing the selected code is marked,
            // e.g. both US and CA for "1".
            holder.bind(getItem(position), selectedCode == getItem(position).code)
        }

        class CountryViewHolder(
            view: View,
            private val onClick: (Country) -> Unit,
        ) : RecyclerView.ViewHolder(view) {
            private val nameView: TextView = view.findViewById(R.id.tvCountryName)
            private val codeView: TextView = view.findViewById(R.id.tvCountryCode)
            private val selectedIcon: ImageView = view.findViewById(R.id.imgCountrySelected)

            fun bind(country: Country, selected: Boolean) {
                nameView.text = country.name
                // Codes are stored without a plus; it is added only for display.
                codeView.text = "+${country.code}"
                selectedIcon.visibility = if (selected) View.VISIBLE else View.GONE
                itemView.isSelected = selected
                itemView.contentDescription = buildString {
                    append(itemView.context.getString(R.string.auth_country_accessibility, country.name, country.code))
                    if (selected) {
                        append(", ")
                        append(itemView.context.getString(R.string.main_selected))
                    }
                }
                // The listener is replaced on every bind so a recycled holder reports the country
                // it now shows.
                itemView.setOnClickListener { onClick(country) }
            }
        }

        companion object {
            private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Country>() {
                // Rows are identified by ISO, so a new list keeps a row for the same country and
                // rebinds it only when name or code changed.
                override fun areItemsTheSame(oldItem: Country, newItem: Country): Boolean {
                    return oldItem.iso == newItem.iso
                }

                override fun areContentsTheSame(oldItem: Country, newItem: Country): Boolean {
                    return oldItem == newItem
                }
            }
        }
    }

    /**
     * code holds the dial code without a leading plus; iso is upper case in both the parsed and
     * fallback lists.
     */
    data class Country(
        val name: String,
        val code: String,
        val iso: String,
    )

    /**
     * Keys for the launch intent and the result intent; the returned code has no leading plus.
     */
    companion object {
        const val EXTRA_SELECTED_COUNTRY_CODE = "selected_country_code"
        const val EXTRA_COUNTRY_NAME = "country_name"
        const val EXTRA_COUNTRY_CODE = "country_code"
        const val EXTRA_COUNTRY_ISO = "country_iso"
    }
}
