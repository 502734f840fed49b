/*
 * Keeps every link tapped in a WebView loading in that same view: both branches call loadUrl and
 * return true.
 */
package app.ui.common

import android.webkit.WebView
import android.webkit.WebViewClient

class UrlLoadingWebViewClient(private val which: Int): WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        when(which){
            0-> view.loadUrl(url)
            else-> view.loadUrl(url)
        }
     return true
    }
}
