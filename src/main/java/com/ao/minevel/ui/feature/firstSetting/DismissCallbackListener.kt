package com.ao.minevel.ui.feature.firstSetting

import android.content.DialogInterface
import java.io.Serializable

// kind 0 forwards to a MiniHelpFragment, any other kind runs the stored callback
class DismissCallbackListener(val target:Serializable, val kind:Int) : DialogInterface.OnDismissListener {
  /**
   * If the target's type doesn't match its kind, the dismiss fails with ClassCastException.
   */
  override fun onDismiss(dialog: DialogInterface?) {
    when(kind){
      0 -> (target as MiniHelpFragment).handleResultDismissed(dialog)
      else-> (target as () -> Unit).invoke()
    }
  }
}
