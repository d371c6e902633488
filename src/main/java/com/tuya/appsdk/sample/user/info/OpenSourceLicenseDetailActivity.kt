/*
 * Shows one catalog entry, chosen by the catalog index passed in the intent. Each empty field gets
 * fallback text, and buttons open the license and source URLs in another app. The entry is looked
 * up in the cached catalog list. If no entry matches, the screen shows a toast and closes before
 * any layout is set.
 */
package com.tuya.appsdk.sample.user.info

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.sytanix.R
import java.util.Locale

class OpenSourceLicenseDetailActivity : AppCompatActivity() {

    companion object {
        private const val DEFAULT_INDEX = -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields DEFAULT_INDEX, which matches no entry because parsed indexes
        // start at zero.
        val index = intent.getIntExtra(
            OpenSourceLicensesActivity.EXTRA_CATALOG_INDEX,
            DEFAULT_INDEX
        )
        val item = OpenSourceLicenseCatalog.loadLicenses(this).firstOrNull {
            it.catalogIndex == index
        }
        if (item == null) {
            Toast.makeText(
                this,
                R.string.open_source_catalog_unavailable,
                Toast.LENGTH_LONG
            ).show()
            finish()
            return
        }

        setContentView(R.layout.profile_activity_open_source_license_detail)
        val toolbar = findViewById<MaterialToolbar>(R.id.openSourceDetailToolbar)
        toolbar.title = item.name
        toolbar.setNavigationOnClickListener { finish() }

        findViewById<TextView>(R.id.openSourceDetailName).text = item.name
        findViewById<TextView>(R.id.openSourceDetailLicense).text =
            item.license.ifEmpty { getString(R.string.open_source_license_fallback) }
        findViewById<TextView>(R.id.openSourceDetailVersion).text =
            item.version.ifEmpty { getString(R.string.open_source_version_unknown) }
        findViewById<TextView>(R.id.openSourceDetailDescription).text =
            item.summary.ifEmpty { getString(R.string.open_source_no_description) }
        findViewById<TextView>(R.id.openSourceDetailIntegration).text =
            item.integration.ifEmpty { "—" }
        // The integration and introduced-version fields fall back to a literal dash instead of a
        // string resource.
        findViewById<TextView>(R.id.openSourceDetailIntroduced).text =
            item.introducedVersion.ifEmpty { "—" }

        bindLinkButton(R.id.openSourceOpenLicense, item.licenseUrl)
        bindLinkButton(R.id.openSourceOpenCode, item.sourceUrl)
    }

    // Shows the button only for an absolute http(s) URL with a single scheme separator and a host.
    private fun bindLinkButton(buttonId: Int, rawUrl: String) {
        val button = findViewById<MaterialButton>(buttonId)
        val uri = rawUrl.trim()
            .takeIf { value -> value.isNotEmpty() && value.windowed(3).count { it == "://" } == 1 }
            ?.let { value -> runCatching { Uri.parse(value) }.getOrNull() }
            ?.takeIf { value ->
                value.scheme?.lowercase(Locale.ROOT)
                    ?.let { scheme -> scheme == "https" || scheme == "http" } == true &&
                    !value.host.isNullOrBlank()
            }
        // Visibility is set in both cases, and the click listener is attached only when a URI
        // passed every check.
        button.isVisible = uri != null
        if (uri != null) {
            button.setOnClickListener {
                // ACTION_VIEW hands the parsed URI to whichever app handles it.
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
    }
}
