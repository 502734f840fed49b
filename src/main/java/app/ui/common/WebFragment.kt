/*
 * Fragment that shows one web page under a title bar with a back icon, loading the URL with
 * optional extra request headers. The WebView, title and icon are taken from the data-bound layout
 * and kept in nullable fields, which WebPageClient also reads to show its error page. An empty URL
 * finishes the hosting activity without loading anything. Otherwise a progress dialog is shown and
 * passed to WebPageClient, which dismisses it when the page finishes.
 */
package app.ui.common

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ao.minevel.R
import app.databinding.WebViewBinding
import java.io.Serializable
import java.util.HashMap

class WebFragment @JvmOverloads constructor(
    val title: String,
    val url: String,
    val headers: HashMap<String, String>? = null
) : Fragment(), Serializable, ResultCallback {

    lateinit var binding: WebViewBinding
    var webView: WebView? = null
    var titleView: TextView? = null
    var imageView: ImageView? = null

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.web_view, container, false)
        webView = binding.webView
        titleView = binding.messageText
        imageView = binding.iconImage

        // An empty title leaves the layout's own text in place.
        if (title.isNotEmpty()) titleView!!.text = title
        if (url.isEmpty()) activity!!.finish()
        else {
            if (headers == null) webView!!.loadUrl(url)
            else webView!!.loadUrl(url, headers)
            // The dialog is indeterminate and is dismissed only by WebPageClient.onPageFinished.
            val progressDialog = ProgressDialog.show(activity, "", "Loading...", true)
            with(webView!!.settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
                setSupportZoom(true)
                // Cached copies are used even when stale, and the network is used only when no
                // cached copy exists.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            }
            webView!!.webViewClient = WebPageClient(progressDialog, this)
        }
        // The back icon forwards a BACK action through the ResultCallback action method.
        imageView!!.setOnClickListener { action(ActionType.BACK) }
        return binding.root
    }
}
