/*
 * Hosts the main screen: a ViewPager of tabs backed by ReNewMainViewModel, with a custom view per
 * tab. It also handles the media-pick flow, a two-press back exit and a popup request tied to
 * resume and pause. onCreate builds the binding, the pager with paging off, and the tab views.
 * onResume checks for missing permissions and for GPS, then either shows a location dialog or
 * starts the popup request held on popupApiBloc. onPause cancels that request if it has been
 * executed but not completed, and broadcasts a disconnect order.
 */
package com.ao.minevel.ui.feature

import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api.RetrofitHolder
import app.location.BaseFragment
import app.render.TaggedWrapper
import com.ao.minevel.R
import com.ao.minevel.module.underfilter.GL2VideoActivity
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity
import com.ao.minevel.ui.feature.retouch.RetouchResultActivity
import com.google.android.gms.internal.measurement.f1_2
import app.databinding.MainActivityBinding
import app.databinding.StatusTextBinding
import app.ui.common.MultiInputDialog
import app.minevel.dispatch.DispatchRunnable
import R.ClickHandler
import R.DismissDialogClickListener
import app.units.PrefsHolder
import renewmain.ButtonAction
import app.ui.renewmain.MainPageChangeListener
import app.ui.renewmain.ReNewMainViewModel
import app.ui.renewmain.TabType
import retrofit2.Call
import service.PopupService
import session.UserSession
import app.util2.CommonUtils
import java.util.Locale

class ReNewMainActivity : MinevelActivity() {
    /**
     * Set from the local binding at the end of onCreate; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var binding: MainActivityBinding

    lateinit var viewModel: ReNewMainViewModel
    private lateinit var popupApiBloc: BaseFragment

    /**
     * True after the first back press, so the next press reaches super.onBackPressed.
     */
    var backPressedOnce = false

    /**
     * Action of the local broadcast sent in onPause; only receivers registered for this action see
     * the disconnect order.
     */
    private val btServiceAction = "minevel_bt_service"

    /**
     * -1 marks the size as not yet read; onCreate loads it from resources.
     */
    private var iconSize = -1
    private lateinit var miniBtIntent: Intent

    /**
     * Applies a View visibility constant such as View.VISIBLE or View.GONE to the tab layout.
     */
    fun setProgressVisibility(isVisible: Int) {
        binding.tabLayout.visibility = isVisible
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The two request codes form a loop. An OK result under 12424 opens the picker under 4660,
        // and each pick opens an editing activity under 12424, so an OK return from it reopens the
        // picker.
        when (requestCode) {
            12424 -> if (resultCode == RESULT_OK) {
                val totalIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                // Accepts both images and videos from the picker.
                totalIntent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
                startActivityForResult(totalIntent, 4660)
            }
            4660 -> if (resultCode == RESULT_OK && data != null && data.data != null) {
                try {
                    // A URI whose text contains "video" goes to GL2VideoActivity; anything else
                    // goes to RetouchResultActivity after CommonUtils.rotateImage. Any exception
                    // is only printed, leaving the user on this screen.
                    if (data.data.toString().contains("video")) {
                        var intent = Intent(this, GL2VideoActivity::class.java)
                        intent.putExtra("file", f1_2.s(this@ReNewMainActivity, data)[0])
                        startActivityForResult(intent, 12424)
                    } else {
                        val imageUri = data.data
                        var uriItem = CommonUtils.rotateImage(this@ReNewMainActivity, imageUri!!)
                        var intent = Intent(applicationContext, RetouchResultActivity::class.java)
                        intent.putExtra("IMAGE_URI_FROM_GALLERY", uriItem)
                        startActivityForResult(intent, 12424)
                    }
                } catch (exception:Exception){
                    exception.printStackTrace()
                }
            }
        }
    }

    override fun onBackPressed() {
        // The first press only shows a toast and sets the flag, and DispatchRunnable is posted to
        // run 3000 ms later; a press while the flag is still set closes normally.
        if (!backPressedOnce) {
            Toast.makeText(applicationContext, resources.getString(R.string.message_oneMoreBack2Exit), Toast.LENGTH_SHORT).show()
            backPressedOnce = true
            Handler().postDelayed(DispatchRunnable(this, 6), 3000)
        } else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarTransparent()
        setStatusGreyGradient()

        // ViewModelProvider(this) hands back the same ReNewMainViewModel for this activity across
        // configuration changes.
        viewModel = ViewModelProvider(this).get(ReNewMainViewModel::class.java)

        // The local binding is used while wiring views and copied to the field only after the tabs
        // are built.
        val binding: MainActivityBinding = DataBindingUtil.setContentView(this, R.layout.main_activity)
        binding.diveInfo = viewModel
        binding.lifecycleOwner = this
        binding.activity = this

        val pagerAdapter = ButtonAction(supportFragmentManager, 0) // 하단 뷰페이지 아답터
        val mainVp = binding.viewPager
        mainVp.adapter = pagerAdapter
        // Keeps one page on each side of the current one alive; with paging off, tabs switch pages
        // instead of swipes.
        mainVp.offscreenPageLimit = 1
        mainVp.pagingEnabled = false

        mainVp.addOnPageChangeListener(MainPageChangeListener(mainVp,binding, this))
        val tabLayout = binding.tabLayout
        // setupWithViewPager creates tabs from the adapter's pages, so getTabAt below returns
        // null, and no custom view is set, for any TabType ordinal beyond the page count.
        tabLayout.setupWithViewPager(mainVp)

        // Each TabType gets its own status_text binding. The when sets the icon and title by
        // ordinal, and every branch passes the same viewModel.tabSelection as liveModel; an
        // ordinal above 3 matches no branch.
        for (_tab in TabType.values()) {

            val viewBinding = DataBindingUtil.inflate<StatusTextBinding>(layoutInflater, R.layout.status_text, null, false)
            val _item = viewBinding
            val position = _tab.ordinal

            val textView = _item.titleView
            val iconView = _item.iconView

            when (position) {
                0 -> {
                    iconView.setImageResource(R.drawable.theme_ic_menu_info_on)
                    textView.text = resources.getString(R.string.menu_diveInformation)
                    viewBinding.model = _tab
                    viewBinding.liveModel = viewModel.tabSelection
                    viewBinding.lifecycleOwner = this
                }
                1 -> {
                    iconView.setImageResource(R.drawable.theme_ic_menu_photo_normal)
                    textView.text = resources.getText(R.string.menu_divePhoto)
                    viewBinding.model = _tab
                    viewBinding.liveModel = viewModel.tabSelection
                    viewBinding.lifecycleOwner = this
                }
                2 -> {
                    iconView.setImageResource(R.drawable.theme_ic_menu_playground_on)
                    textView.text = resources.getText(R.string.menu_playground)
                    viewBinding.model = _tab
                    viewBinding.liveModel = viewModel.tabSelection
                    viewBinding.lifecycleOwner = this
                }
                3 -> {
                    iconView.setImageResource(R.drawable.theme_ic_menu_setting_normal)
                    textView.text = resources.getText(R.string.setting_main)
                    viewBinding.model = _tab
                    viewBinding.liveModel = viewModel.tabSelection
                    viewBinding.lifecycleOwner = this
                }
            }

            val _tag = tabLayout.getTabAt(position)
            if (_tag != null)
                _tag.customView = viewBinding.root
        }

        this.binding = binding

        // iconSize starts at -1, so this runs on the first onCreate of each instance.
        if (iconSize < 1) {
            iconSize = resources.getDimensionPixelSize(R.dimen.navigation_button_size)
            val iconSize3 = resources.getDimensionPixelSize(R.dimen.mypage_main_icon_size)
            val iconSize2 = resources.getDimensionPixelSize(R.dimen.navigation_button_size)
        }

        // popupApiBloc carries the popup call between onResume and onPause, and its isCompleted
        // flag decides whether a call is started or cancelled.
        popupApiBloc = BaseFragment()
        popupApiBloc.activity = this

    }

    override fun onPause() {
        // Only a call that hasn't completed and has already been executed or enqueued is
        // cancelled.
        if (!popupApiBloc.isCompleted) {
            val apiCall = popupApiBloc.call as Call<*>?
            if (apiCall != null) {
                if (apiCall.isExecuted) {
                    apiCall.cancel()
                }
            }
        }
        // The disconnect order goes out on every pause; any exception while sending is swallowed,
        // so super.onPause still runs.
        try {
            /* 미니 장비 연결 끊기 */
            miniBtIntent = Intent(btServiceAction)
            miniBtIntent.putExtra("order", "doDisconnect")
            miniBtIntent.putExtra("sender", "ReNewMainActivity")
            LocalBroadcastManager.getInstance(this).sendBroadcast(miniBtIntent)
        } catch (ignored: Exception) {
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume for a signed-in user, so returning with permissions still
        // missing opens FirstSettingActivity again, with a set holding the Permission process as
        // its fragments extra.
        if (UserSession.current() != null) {
            val missingPermission = PrefsHolder.prefs.getMissingPermissions(this)
            if (missingPermission != null && missingPermission.size != 0) {
                val notSettingIntent = Intent(this, FirstSettingActivity::class.java)
                val hideProcesses = HashSet<Any>()
                hideProcesses.add(FirstSettingActivity.ProcessFragment.Permission)
                notSettingIntent.putExtra("fragments", hideProcesses)
                startActivity(notSettingIntent)
            }
        }
        // With GPS off, the dialog is shown and no popup request is made on this resume; the
        // request is made only when GPS is on and the previous one hasn't completed.
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            val sensorDialog = MultiInputDialog(this)
            sensorDialog.showFooter(resources.getString(R.string.actionCancel))
            sensorDialog.showMessage(resources.getString(R.string.detailExplanation_serviceEnableGPen))
            sensorDialog.showSubtitle(resources.getString(R.string.buttonAction_allowPermission))
            sensorDialog.showTitle(resources.getString(R.string.requestTitle_allowAccessLocation))
            sensorDialog.setCancelListener(false, ClickHandler(sensorDialog, this, 3))
            sensorDialog.setActionListener(DismissDialogClickListener(sensorDialog, 3))
            sensorDialog.show()
        } else {
            if (!popupApiBloc.isCompleted) {
                // Uses the default locale's language code, such as "en". The call is stored on
                // popupApiBloc before enqueueing so onPause can cancel it, and a null call is
                // skipped.
                val apiReq = RetrofitHolder.createService(PopupService::class.java, false).getPopup(Locale.getDefault().language)
                popupApiBloc.call = apiReq
                apiReq?.enqueue(TaggedWrapper(popupApiBloc, 27))
            }
        }
    }
}
