/*
 * Screen that collects consent through four switches and shows the terms and privacy pages in a
 * WebView dialog. onCreate picks the page addresses by device language, Korean or anything else.
 * It then wires each switch and clickable control to a ConsentCheckedListener or
 * ConsentClickListener whose integer kind identifies the control. The back button does nothing
 * here.
 */
package com.ao.minevel.ui.sync

import android.app.AlertDialog
import android.os.Bundle
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelActivity
import app.ui.common.DismissClickListener
import app.ui.common.UrlLoadingWebViewClient
import app.ui.consent.ConsentCheckedListener
import app.ui.consent.ConsentClickListener
import app.databinding.SwitchSettingsBinding
import java.util.Locale

class SyncConsentActivity : MinevelActivity() {

    val language: String = Locale.getDefault().language
    /**
     * Assigned in onCreate; reading either URL earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var privacyUrl: String
    lateinit var termsUrl: String
    lateinit var binding: SwitchSettingsBinding

    override fun onBackPressed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,R.layout.switch_settings)
        if (Locale.getDefault().language != "ko") {
            termsUrl = "https://en.vendor.example/TermsConditions"
            privacyUrl = "https://en.vendor.example/PrivacyPolicy"
        } else {
            privacyUrl = "https://vendor.example/app_ko_privacy"
            termsUrl = "https://vendor.example/app_ko_user_agreement"
        }
        // Kinds follow the order A, D, C, B, so a listener's kind does not match the letter of its
        // switch.
        binding.mSwitchA.setOnCheckedChangeListener(ConsentCheckedListener(this, 0))
        binding.mSwitchD.setOnCheckedChangeListener(ConsentCheckedListener(this, 1))
        binding.mSwitchC.setOnCheckedChangeListener(ConsentCheckedListener(this, 2))
        binding.mSwitchB.setOnCheckedChangeListener(ConsentCheckedListener(this, 3))
        binding.mButton.setOnClickListener(ConsentClickListener(this, 0))
        binding.mTextB.setOnClickListener(ConsentClickListener(this, 1))
        binding.mTextA.setOnClickListener(ConsentClickListener(this, 2))
    }

    fun showUrlDialog(url:String?){
        val builder2 = AlertDialog.Builder(this)
        val webView = WebView(this)
        // A null url throws NullPointerException here.
        webView.loadUrl(url!!)
        webView.webViewClient = UrlLoadingWebViewClient(1)
        builder2.setView(webView)
        // The close label follows the language captured when the activity object was created, not
        // the one onCreate reads.
        builder2.setNegativeButton(if (language == "ko") "닫기" else "Close", DismissClickListener(2))
        builder2.show()
    }

    companion object {
        const val DEFAULT_CODE = 0

    }
}
