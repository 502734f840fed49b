/*
 * Runs the click action of the AppInfoFragment row that was set up with the given index. Indices 0
 * and 2 finish the activity. Indices 1, 3, 4 and 5 first check the network and show a toast when
 * it is down. Otherwise they open FragmentActivity with a fragment passed under the "fragment"
 * extra: the manual, or a WebFragment for the terms, privacy or open-source page. Any other index,
 * such as 6 from the caption, resets the caption to the version text.
 */
package app.profile

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.ao.minevel.R
import app.units.AppUtils
import app.ui.common.WebFragment
import com.ao.minevel.ui.base.FragmentActivity
import com.ao.minevel.ui.feature.firstSetting.MiniHelpFragment

class SettingsClickListener(private val owner: AppInfoFragment, private val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when(index){
            0->{owner.activity?.finish()}
            1->{
                if (!AppUtils.isNetworkConnected(owner.requireContext()))
                    Toast.makeText(owner.context, R.string.cannot_access_server_toast,Toast.LENGTH_LONG).show()
                else {
                    val miniHelpFragment = MiniHelpFragment()
                    val intent = Intent(owner.context, FragmentActivity::class.java)
                    intent.putExtra("fragment", miniHelpFragment)
                    // Only the manual screen also gets the naviUse flag and a naviTitle.
                    intent.putExtra("naviUse", true)
                    intent.putExtra("naviTitle",
                        owner.resources.getString(R.string.setting_item_manual)
                    )

                    owner.startActivity(intent)
                    miniHelpFragment.registMiniHelpInterface(
                        MiniHelpCallback(
                            miniHelpFragment
                        )
                    )
                }
            }
            2->{owner.requireActivity().finish()}
            3->{
                if (!AppUtils.isNetworkConnected(owner.requireContext()))
                    Toast.makeText(owner.context, R.string.cannot_access_server_toast,Toast.LENGTH_LONG).show()
                else {
                    // termsUrl is filled in by the owner's onCreateView, which runs before its
                    // rows can be clicked; !! throws if it is still null.
                    val termsFragment = WebFragment(owner.resources.getString(R.string.title_terms),owner.termsUrl!!)
                    val TermsIntent = Intent(owner.context, FragmentActivity::class.java)
                    TermsIntent.putExtra("fragment", termsFragment)
                    owner.startActivity(TermsIntent)
                }
            }
            4->{
                if (!AppUtils.isNetworkConnected(owner.requireContext()))
                    Toast.makeText(owner.context, R.string.cannot_access_server_toast,Toast.LENGTH_LONG).show()
                else {
                    // Same as the terms branch, but using privacyUrl.
                    val PrivacyFragment = WebFragment(owner.resources.getString(R.string.title_privacy),owner.privacyUrl!!)
                    val PrivacyIntent = Intent(owner.context, FragmentActivity::class.java)
                    PrivacyIntent.putExtra("fragment", PrivacyFragment)
                    owner.startActivity(PrivacyIntent)
                }
            }
            5->{
                if (!AppUtils.isNetworkConnected(owner.requireContext()))
                    Toast.makeText(owner.context, R.string.cannot_access_server_toast,Toast.LENGTH_LONG).show()
                else{
                    // openSourceUrl is a fixed value, so it needs no null check.
                    val OpensourceFragment = WebFragment(owner.resources.getString(R.string.title_opensource),owner.openSourceUrl)
                    val OpensourceIntent = Intent(owner.context, FragmentActivity::class.java)
                    OpensourceIntent.putExtra("fragment", OpensourceFragment)
                    owner.startActivity(OpensourceIntent)
                }
            }
            else->{
                // Drops the check title, but the caption keeps this listener, so later taps set
                // the same text again.
                owner.binding.caption.text = "V.${AppUtils.getAppVersionName(owner.requireActivity())}"
            }
        }
    }
}
