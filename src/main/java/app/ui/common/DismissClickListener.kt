package app.ui.common

import android.content.DialogInterface
import com.ao.minevel.ui.sync.SyncConsentActivity

/**
 * which 0 dismisses, 1 is the close button of TermsFragment's web dialog (dismisses), and any
 * other value dismisses.
 */
class DismissClickListener(private val which:Int):DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        when(which){
            // di must be non-null, or !! throws.
            0-> di!!.dismiss()
            1-> di!!.dismiss()
            else-> {
                SyncConsentActivity.DEFAULT_CODE
                di!!.dismiss()
            }
        }
    }
}
