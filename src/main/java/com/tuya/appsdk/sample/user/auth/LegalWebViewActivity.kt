/*
 * Chooses a title and an HTML string resource from the "page" extra, shows the title and renders
 * the HTML in a WebView. reload reads htmlRes and webView, so it works only after onCreate has set
 * both; the back and retry buttons get listeners of kinds 0 and 1.
 */
package com.tuya.appsdk.sample.user.auth

import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.R

/**
 * Shows the privacy policy ("page" = "privacy") or the terms of service ("page" = "service").
 * Any other page finishes at once.
 */
class LegalWebViewActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private lateinit var webView: WebView
    private var htmlRes = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The pair holds two resource ids, the title string and the HTML string; e.g. "service"
        // yields the service link title and service HTML, while a missing extra takes the else
        // branch.
        val (titleRes, html) = when (intent.getStringExtra("page")) {
            "privacy" -> R.string.privacy_consent_privacy_link to R.string.legal_privacy_html
            "service" -> R.string.privacy_consent_service_link to R.string.legal_service_html
            else -> {
                finish()
                // Returning here skips setContentView and all view setup, so the finishing
                // activity never binds its views or calls reload.
                return
            }
        }
        htmlRes = html
        setContentView(R.layout.activity_legal_web_view)
        findViewById<TextView>(R.id.legalTitle).setText(titleRes)
        webView = findViewById(R.id.legalWebView)
        findViewById<Button>(R.id.legalBack).setOnClickListener(LegalWebViewClickListener(this, 0))
        findViewById<Button>(R.id.legalRetry).setOnClickListener(LegalWebViewClickListener(this, 1))
        reload()
    }

    fun reload() {
        webView.loadDataWithBaseURL(null, getString(htmlRes), "text/html", "utf-8", null)
    }
}
