/*
 * Base activity that never rebuilds a screen restored from saved instance state: on restore it
 * starts InitialActivity and finishes itself. Both onCreate overloads run this check. The save
 * hooks and the persistable onCreate are final and only call the superclass, so subclasses cannot
 * change them.
 */
package app.ui.common

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.feature.login.InitialActivity

abstract class LifecycleRedirectActivity: MinevelActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored from saved state: restart from the initial screen
        if(savedInstanceState != null) {
            Log.d("LIFECONTROLACTIVITY", "onStartNewRestore")
            val intent = Intent(this, InitialActivity::class.java)
            // CLEAR_TOP and SINGLE_TOP reuse an InitialActivity already in the task and drop the
            // screens above it, rather than stacking a new copy.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            )
            startActivity(intent)
            // Finishing keeps the restored screen from being shown after the redirect.
            finish()
        }
    }

    final override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    final override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        // The isFinishing guard stops a redirect that already ran, for example from the
        // single-argument onCreate, from starting InitialActivity a second time.
        if(savedInstanceState != null && !isFinishing) {
            Log.d("LIFECONTROLACTIVITY", "onStartNewRestore")
            val intent = Intent(this, InitialActivity::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            )
            startActivity(intent)
            finish()
        }
    }
}
