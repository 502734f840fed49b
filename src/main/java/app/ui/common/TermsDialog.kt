/*
 * A non-cancelable consent dialog whose checkboxes, confirm button and two link areas each get a
 * TermsClickListener with its own action code. The terms and privacy URLs, and the close label of
 * the web popup, depend on the default locale's language, which is read once at construction.
 * showWebPage opens a URL in a WebView inside an AlertDialog on top of this dialog. The caller
 * reads `agreed` once the dialog is dismissed.
 */
package app.ui.common

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.databinding.DataBindingUtil
import com.ao.minevel.R
import app.databinding.OptionsBinding
import java.util.ArrayList
import java.util.Locale

class TermsDialog (context: Context?) : Dialog(context!!){

    val binding :OptionsBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.options, null, false)
    val termsUrl :String
    val privacyUrl :String
    var agreed:Boolean=false
    var allCheckBoxes = ArrayList<AppCompatCheckBox>()
    var requiredCheckBoxes = ArrayList<AppCompatCheckBox>()
    val language: String

    init {
        language = Locale.getDefault().language
        // Only the language code "ko" selects the Korean pages; any other code, such as "en" or
        // "ja", gets the default ones.
        if(language !="ko"){
            termsUrl = "https://docs-en.example/TermsConditions"
            privacyUrl = "https://docs-en.example/PrivacyPolicy"
        }else{
            termsUrl = "https://docs-ko.example/app_ko_user_agreement"
            privacyUrl = "https://docs-ko.example/app_ko_privacy"
        }
        setContentView(binding.root)
        setCancelable(false)
        allCheckBoxes.add(binding.checkThree)
        allCheckBoxes.add(binding.checkFour)
        allCheckBoxes.add(binding.checkTwo)
        requiredCheckBoxes.add(binding.checkThree)
        requiredCheckBoxes.add(binding.checkFour)

        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.checkOne.setOnClickListener(TermsClickListener(this,0))

        // Each of the three item boxes gets action 1, so any change to one of them updates the
        // master checkbox.
        for(c in allCheckBoxes) {
            c.setOnClickListener(TermsClickListener(this,1))
        }

        binding.confirmButton.setOnClickListener(TermsClickListener(this,2))

        binding.contentLayout.setOnClickListener(TermsClickListener(this,3))

        binding.footerLayout.setOnClickListener(TermsClickListener(this,4))

        // the lists are replaced with empty ones once the listeners are attached
        allCheckBoxes = ArrayList()
        requiredCheckBoxes = ArrayList()

    }
    fun showWebPage(url: String?) {

        val webViewPopup = AlertDialog.Builder(context)
        // Links tapped inside the page load in the same WebView rather than leaving the popup.
        val webViewClient = UrlLoadingWebViewClient(0)
        val mWebView = WebView(context)
        mWebView.loadUrl(url!!)
        mWebView.webViewClient = webViewClient
        webViewPopup.setView(mWebView)
        // The close button dismisses only the web popup; the terms dialog beneath it stays open.
        webViewPopup.setNegativeButton(
                if (language == "ko")
                    "닫기"
                else
                    "Close",DismissClickListener(0))
        webViewPopup.show()
    }
}
