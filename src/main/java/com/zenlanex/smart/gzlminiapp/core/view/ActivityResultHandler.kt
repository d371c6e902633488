/*
 * Runnable that, for TYPE_WEB_VIEW_TYPE, redraws the page's web view and, for any other type,
 * reapplies the fragment theme.
 */
package com.zenlanex.smart.gzlminiapp.core.view

class ActivityResultHandler(private val fragment: GZLBaseFragment,private val type:Int): Runnable {
    override fun run() {

        when(type){
            TYPE_WEB_VIEW_TYPE -> {
                fragment.webViewPage?.webView?.invalidate()

            }
            else ->{
                // Skipped when the activity is null or is not a GZLBaseActivity.
                if (fragment.activity is GZLBaseActivity) {
                    fragment.applyTheme(null)
                }
            }
        }

    }

    companion object{

        const val TYPE_WEB_VIEW_TYPE = 0
    }
}
