/*
 * Hosts one fragment, passed as a Serializable "fragment" extra, in R.id.container of the
 * two_panel layout, with an optional title bar. On first creation the intent's fragment is
 * committed; after recreation the copy that the fragment manager restored is reused, so the
 * fragment is never added twice. A hosted fragment implementing ResultCallback2 becomes callback,
 * which onBackPressed uses to step back through web history before closing.
 */
package com.ao.minevel.ui.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.databinding.TwoPanelBinding
import com.ao.minevel.R
import app.units.AppUtils as CommonUtils
import app.ui.common.ActionClickListener
import app.ui.common.ResultCallback as ResultCallback2
import app.ui.common.WebFragment

class FragmentActivity : AppCompatActivity() {

    lateinit var binding: TwoPanelBinding
    var callback: ResultCallback2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val actionBinding: TwoPanelBinding =
            DataBindingUtil.setContentView<TwoPanelBinding>(this, R.layout.two_panel)

        binding = actionBinding


        val restored: Fragment? = if (savedInstanceState != null)
            getSupportFragmentManager().findFragmentById(R.id.container) else null
        val fragment: Fragment = restored ?: getIntent().getSerializableExtra("fragment") as Fragment
        if (fragment is ResultCallback2) {
            callback = fragment
        }

        if (restored == null) {
            val fragmentManager: FragmentManager = getSupportFragmentManager()
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.container, fragment)
            fragmentTransaction.commit()
        }

        // When naviUse is true, the label shows naviTitle and startPanel becomes visible with its
        // icon handled by ActionClickListener; with the default false, neither changes.
        val disableBar: Boolean = getIntent().getBooleanExtra("naviUse", false)
        if (disableBar) {
            val label: String? = getIntent().getStringExtra("naviTitle")
            actionBinding.label.setText(label)
        }

        if (disableBar) {
            actionBinding.startPanel.setVisibility(View.VISIBLE)
            actionBinding.icon.setOnClickListener(ActionClickListener(this, 0))
        }

        // After this, later recreations take the fragment only from the fragment manager.
        getIntent().removeExtra("fragment")
    }

    override fun onBackPressed() {
        // callback is cast to WebFragment, so a ResultCallback2 fragment hosted here must be a
        // WebFragment with a non-null webView. When offline or with no page to go back to, the
        // press falls through to the default handling.
        if (callback != null) {
            if (CommonUtils.isNetworkConnected(this) && (callback as WebFragment).webView!!
                    .canGoBack()
            ) {  //web site
                (callback as WebFragment).webView!!.goBack()

                return
            }
        }

        super.onBackPressed()
    }
}
