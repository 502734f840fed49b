package app.ui.common

import android.app.ProgressDialog
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.ao.minevel.R
import java.net.URISyntaxException

class WebPageClient(val progressDialog: ProgressDialog?, val fragment: WebFragment) :
    WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        if (progressDialog != null && progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        val errorText = fragment.getString(R.string.connect_error)

        // Clearing to a blank page first drops the failed content before the error markup is
        // loaded.
        fragment.webView!!.loadUrl("about:blank") // set browser in blank page
        val html = "<html><body><div align=\"center\" >$errorText</div></body>"
        fragment.webView!!.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        fragment.webView!!.invalidate()

        // getString, and Toast with a null activity, can throw once the fragment is detached. The
        // exception is ignored so that the error page stays.
        try {
            Toast.makeText(fragment.activity, fragment.getString(R.string.connect_error), Toast.LENGTH_LONG).show()
        } catch (_: Exception) {
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        var handled = false
        if (url.startsWith("intent://")) {
            try {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                // handled becomes true only when the parsed intent carries a browser_fallback_url
                // extra. A parse failure or a missing extra leaves it false.
                if (intent != null) handled = intent.getStringExtra("browser_fallback_url")?.also { fragment.webView!!.loadUrl(it) } != null
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }
        }
        if (!handled)  progressDialog!!.show()
        // Returning false lets the WebView load the URL itself. Returning true means the fallback
        // URL was loaded instead.
        return handled
    }
}
