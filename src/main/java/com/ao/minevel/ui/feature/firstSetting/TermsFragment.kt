/*
 * Shows a terms screen with four toggles (all, use, privacy, email) and a proceed button. Every
 * click, whether from the listeners set in initView or from the companion functions, ends in
 * checkContoller or showWebView. checkContoller flips flags, re-derives the "all" flag and redraws
 * through checkBoxUpdate. progressChecker proceeds only when use and privacy are both set; it
 * stores the agreement time and email choice in ConfigRepository and then notifies the
 * TermsInterface passed to registTermsInterface. onCreateView must run first, because it creates
 * the binding and sets the term URLs.
 */
package com.ao.minevel.ui.feature.firstSetting

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.ToolbarPanelBinding
import app.units.PrefsHolder
import com.ao.minevel.R
import com.ao.minevel.data.Entity.ConfigDatas
import repository.ConfigRepository
import java.util.Date
import java.util.Locale

class TermsFragment () : Fragment() {

  private val TAG = "TermsFragment"
  private val REQUEST_PERMISSION_KEY = 714
  lateinit var  binding : ToolbarPanelBinding
  private var termsInterface: TermsInterface? = null
  /**
   * Read once when the fragment is constructed and used only for the dialog's close label.
   * setUrlWithLocale reads the locale again on each onCreateView, so the two can differ if the
   * locale changes in between.
   */
  private val language:String = Locale.getDefault().getLanguage()
  /**
   * Derived from the other three flags by checkAllClick, except when the "all" toggle itself is
   * pressed and pushes its new value onto all three.
   */
  private var isCheckedAll:Boolean = false
  private var isCheckedUse:Boolean = false
  private var isCheckedPrivacy:Boolean = false
  private var isCheckedEmail:Boolean = false
  /**
   * Both URLs stay null until setUrlWithLocale runs in onCreateView, and showWebView asserts they
   * are non-null.
   */
  private var useTermUrl:String? = null
  private var privacyTermUrl:String? = null

  interface TermsInterface {
    fun processDoneEvent()
  }

  /** The click handlers TermsClickListener calls, as initView's handlers do. */
  companion object {
    @JvmStatic fun onProgressClick(fragment: TermsFragment, view: View) = fragment.progressChecker()
    @JvmStatic fun onAllCheckClick(fragment: TermsFragment, view: View) = fragment.checkContoller("all")
    @JvmStatic fun onUseCheckClick(fragment: TermsFragment, view: View) = fragment.checkContoller("use")
    @JvmStatic fun onPrivacyCheckClick(fragment: TermsFragment, view: View) = fragment.checkContoller("privacy")
    @JvmStatic fun onEmailCheckClick(fragment: TermsFragment, view: View) = fragment.checkContoller("email")
    @JvmStatic fun onUseTermsClick(fragment: TermsFragment, view: View) = fragment.showWebView(fragment.useTermUrl)
    @JvmStatic fun onPrivacyTermsClick(fragment: TermsFragment, view: View) = fragment.showWebView(fragment.privacyTermUrl)
  }

  /**
   * Makes the "all" flag true exactly when use, privacy and email are all true. For example,
   * use=true, privacy=true, email=false gives all=false. When the first test fails, the else-if
   * condition is always true, so every call assigns the flag.
   */
  private fun checkAllClick() {
    if(!isCheckedUse || !isCheckedPrivacy || !isCheckedEmail) {
      isCheckedAll = false
    }
    else if(isCheckedUse && isCheckedPrivacy && isCheckedEmail) {
      isCheckedAll = true
    }
  }

  /**
   * Maps iconOne to all, iconFour to use, iconThree to privacy and iconTwo to email. The button
   * looks enabled once the two required flags are set, whatever email is. It reads resources, so
   * the fragment must be attached.
   */
  private fun checkBoxUpdate() {
    binding.iconOne.setImageDrawable(if(isCheckedAll) resources.getDrawable(R.drawable.onbording_ic_radio_on) else resources.getDrawable(R.drawable.onbording_ic_radio_off))
    binding.iconFour.setImageDrawable(if(isCheckedUse) resources.getDrawable(R.drawable.onbording_ic_radio_on) else resources.getDrawable(R.drawable.onbording_ic_radio_off))
    binding.iconThree.setImageDrawable(if(isCheckedPrivacy) resources.getDrawable(R.drawable.onbording_ic_radio_on) else resources.getDrawable(R.drawable.onbording_ic_radio_off))
    binding.iconTwo.setImageDrawable(if(isCheckedEmail) resources.getDrawable(R.drawable.onbording_ic_radio_on) else resources.getDrawable(R.drawable.onbording_ic_radio_off))
    binding.actionButton.setBackground(if(isCheckedPrivacy&&isCheckedUse) resources.getDrawable(R.drawable.btn_large_focus_on) else resources.getDrawable(R.drawable.btn_large_focus_off)  )
  }

  /**
   * An unknown position string changes no flag but still redraws.
   */
  private fun checkContoller(position: String) {
    when(position) {
      "privacy" -> {
        isCheckedPrivacy = !isCheckedPrivacy
        checkAllClick()
      }
      "all" -> {
        // For example, with use=false and privacy=email=true, all is false; pressing "all" sets
        // all four to true, and pressing it again clears all four.
        isCheckedAll = !isCheckedAll
        isCheckedUse = isCheckedAll
        isCheckedPrivacy = isCheckedAll
        isCheckedEmail = isCheckedAll
      }
      "use" -> {
        isCheckedUse = !isCheckedUse

        checkAllClick()
      }
      "email" -> {
        isCheckedEmail = !isCheckedEmail
        checkAllClick()
      }

    }
    checkBoxUpdate()
  }

  /**
   * Needs binding to be inflated already. leftPanel toggles everything, rightPanel opens the use
   * terms and centerPanel opens the privacy terms.
   */
  private fun initView() {
    binding.actionButton.setOnClickListener {
      progressChecker()
    }
    binding.leftPanel.setOnClickListener {
      checkContoller("all")
    }
    binding.iconFour.setOnClickListener {
      checkContoller("use")
    }
    binding.iconThree.setOnClickListener {
      checkContoller("privacy")
    }
    binding.iconTwo.setOnClickListener {
      checkContoller("email")
    }
    binding.rightPanel.setOnClickListener {
      showWebView(useTermUrl)
    }

    binding.centerPanel.setOnClickListener() {
      showWebView(privacyTermUrl)
    }

  }

  /**
   * Does nothing unless both required terms are checked. Email consent is optional and only
   * changes the toast text and the stored flag.
   */
  private fun progressChecker() {
    if(isCheckedUse && isCheckedPrivacy) {
      val now = Date()
      val dateString: String = PrefsHolder.dateFormat.format(now)

      val text : String = if(isCheckedEmail)
                            resources.getText(R.string.onbording_term_has_check).toString()
                          else
                            resources.getText(R.string.onbording_term_has_not_check).toString()

      // The date and the message are joined with no separator between them.
      Toast.makeText(context, dateString + text,
        Toast.LENGTH_SHORT).show()

      // Sets two fields on the loaded config, then passes the keys of exactly those fields to
      // updateConfigDatas.
      ConfigRepository.getInstance().getConfig(false).let {
        it.millisecondAgreeAdvertising = now.time
        it.onAgreeAdvertising = isCheckedEmail
        ConfigRepository.getInstance()
          .updateConfigDatas(it, ConfigDatas.MILLISECOND_AGREE_ADVERTISING, ConfigDatas.ON_AGREE_ADVERSIGIN)
      }
      // If no TermsInterface was registered, the agreement is still saved but no done event is
      // sent.
      termsInterface?.processDoneEvent()
    }
  }

  private fun setUrlWithLocale() {
    // Any language other than Korean gets the English URLs.
    if(Locale.getDefault().language != "ko") {
      useTermUrl = "https://terms-en.example/TermsConditions"
      privacyTermUrl = "https://terms-en.example/PrivacyPolicy"
    }
    else {
      useTermUrl = "https://terms.example/app_ko_user_agreement"
      privacyTermUrl = "https://terms.example/app_ko_privacy"
    }
  }

  /**
   * Needs the fragment to be attached to an activity and url to be non-null; the !! assertions
   * throw otherwise.
   */
  private fun showWebView(url:String?) {
    val builder: AlertDialog.Builder = AlertDialog.Builder(activity)

    var webView = WebView(activity!!)
    webView.loadUrl(url!!)
    webView.setWebViewClient(object : WebViewClient() {
      // Loading each followed link in the same WebView keeps navigation inside the dialog.
      override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return true
      }
    })
    builder.setView(webView)

    builder.setNegativeButton(if(language == "ko") "닫기" else "Close",
      DialogInterface.OnClickListener { dialog, id -> dialog.dismiss() })

    builder.show()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

  }


  /**
   * Inflation must come first, because initView sets listeners on the binding's views.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = DataBindingUtil.inflate(inflater!!, R.layout.fragment_terms, container, false)

    setUrlWithLocale()
    initView()
    return binding.root
  }

  fun registTermsInterface(termsInterface: TermsInterface) {
      this.termsInterface = termsInterface
  }

}
