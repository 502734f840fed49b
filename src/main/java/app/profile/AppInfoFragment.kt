/*
 * Shows an info screen of rows and a version caption, and sends each click to
 * SettingsClickListener with an index that picks its action. The terms and privacy URLs are set
 * here in onCreateView, before any row can be clicked and read them. The caption first shows a
 * plain title. A BackgroundTask then runs, and a separate thread waits for its result. Back on the
 * main thread, the caption switches to the check title, clickable with index 6, when the result
 * equals the installed version name, or to "V." plus that name otherwise.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ao.minevel.R
import app.databinding.FourRowBinding
import app.units.AppUtils
import tasks2.BackgroundTask
import java.io.Serializable
import java.util.Locale

class AppInfoFragment: Fragment(), Serializable {
    lateinit var binding: FourRowBinding
    var termsUrl: String? = null
    var privacyUrl: String? = null
    val openSourceUrl  = "https://company.example/opensource_android"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.four_row, container, false)

        // Only a Korean default locale gets the Korean documents; every other language, including
        // an empty one, gets the English ones.
        if (Locale.getDefault().language != "ko") {
            termsUrl= "https://company-en.example/TermsConditions"
            privacyUrl = "https://company-en.example/PrivacyPolicy"
        } else {
            termsUrl = "https://company.example/app_ko_user_agreement"
            privacyUrl = "https://company.example/app_ko_privacy"
        }

        binding.icon.setOnClickListener(SettingsClickListener(this@AppInfoFragment,0))

        binding.firstRow.setOnClickListener(  SettingsClickListener(this@AppInfoFragment,1))

        binding.icon.setOnClickListener(SettingsClickListener(this@AppInfoFragment,2))

        binding.fourthRow.setOnClickListener(  SettingsClickListener(this@AppInfoFragment,3))

        binding.thirdRow.setOnClickListener(   SettingsClickListener(this@AppInfoFragment,4))

        binding.secondRow.setOnClickListener(  SettingsClickListener(this@AppInfoFragment,5))

        binding.caption.text = resources.getString(R.string.setting_item_version_title)

        try{
            // get() waits for the task's result on a worker thread, and the caption is updated on the
            // main thread afterwards. Any exception, including a failed cast to String, leads to the
            // plain version text.
            val newVerThread =  BackgroundTask (this@AppInfoFragment,1).execute()
            Thread {
                val `val`: String? = try { newVerThread.get() as String } catch (e: Exception) { e.printStackTrace(); null }
                activity?.runOnUiThread {
                    // The result can arrive after the fragment's view is gone, and the binding is
                    // left alone then.
                    if (view == null) return@runOnUiThread
                    if( `val` == AppUtils.getAppVersionName(requireActivity())){
                        binding.caption.text = resources.getString(R.string.setting_item_version_title_check)
                        binding.caption.setOnClickListener( SettingsClickListener(this@AppInfoFragment,6))
                    }else{
                        binding.caption.text = "V.${AppUtils.getAppVersionName(requireActivity())}"
                    }
                }
            }.start()
        }catch(e:Exception){
                // Reached only if starting the task or the thread throws; failures while waiting
                // for the result are handled inside the thread.
                binding.caption.text = "V.${AppUtils.getAppVersionName(requireActivity())}"
            e.printStackTrace()
        }
        return   binding.root
    }
}
