package app.ui.common

import android.content.DialogInterface
import com.ao.minevel.ui.feature.firstSetting.TermsFragment
import com.ao.minevel.ui.sync.SyncConsentActivity

/**
 * which 0 dismisses, 1 delegates to TermsFragment.onCloseDialog, and any other value dismisses.
 */
class DismissClickListener(private val which:Int):DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        when(which){
            // di must be non-null, or !! throws.
            0-> di!!.dismiss()
            1-> TermsFragment.onCloseDialog(di, i)
            else-> {
                SyncConsentActivity.DEFAULT_CODE
                di!!.dismiss()
            }
        }
    }
}
