/*
 * Hosts the main tabbed screen: a ViewPager that cannot be swiped, with custom tab buttons.
 * onCreate builds the pager and tabs and handles the action the screen was started with. For a
 * push notification it marks the entry as read, or removes it on a buddy rejection, in one
 * RenewalDatabase update. It then wires the click, touch, animation and Bluetooth listeners. The
 * state field, guarded by lock, links onResume and onBackPressed: state 3 means the scan
 * animations are playing, and back then stops them instead of leaving. onResume starts a scan only
 * when resumePending was set beforehand.
 */
package com.ao.minevel.ui.preClass.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.camera.MultiTouchListener
import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.feature.setting.CloudServiceActivity
import app.ui.common.ActionClickListener
import app.databinding.AbstractTabPagerBinding
import databinding.AbstractTabPagerBindingImpl
import app.databinding.ImageTextBinding
import app.diving.BluetoothListener
import app.diving.DivingHandler
import app.ui.handler.ActivityMessageHandler
import app.logbook2.AnimatorCallback
import paths.PathBuilder
import renewmain.ButtonAction
import app.sync3.RenewalDatabase
import tabs.BackHandler
import tabs.MainTab
import tabs.MainViewModel
import tabs.TabPageListener
import tabs.TouchBlocker
import paths.PathTemplates
import java.util.HashMap

class NewMainActivity : MinevelActivity()
{
    /**
     * 0 when idle and 3 while the Bluetooth scan animations run. onResume sets it to 3, and back
     * or Bluetooth being off sets it to 0.
     */
    var state = 0
    lateinit var bleListener: BluetoothListener

    val lock = Any()
    /**
     * One-shot flag that must be true before a resume for onResume to start a scan. onResume
     * clears it on the way in.
     */
    var resumePending = false

    /**
     * Assigned after the tab loop in onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AbstractTabPagerBinding
    var isActive = false
    /**
     * When set, back presses go to it instead of closing the activity.
     */
    var backHandler: BackHandler? = null
    /** Held here: DivingHandler keeps it only weakly. */
    lateinit var messageHandler: ActivityMessageHandler

    public override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Hide the navigation bar
        getWindow().getDecorView().setSystemUiVisibility(2) // SYSTEM_UI_FLAG_HIDE_NAVIGATION

        // This local binding shadows the field until the assignment after the tab loop.
        val binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_main_tab_pager)

        val pagerBinding = binding as AbstractTabPagerBinding
        val viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        (pagerBinding as AbstractTabPagerBindingImpl).viewModel = viewModel

        val fragmentManager = supportFragmentManager
        val tabPagerAdapter = ButtonAction(fragmentManager, 1)

        val viewPager = pagerBinding.viewPager
        viewPager.setAdapter(tabPagerAdapter)
        // Keeps up to six pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        viewPager.setOffscreenPageLimit(6)
        // Swiping is off, so pages change only through the tabs.
        viewPager.pagingEnabled = false
        viewPager.addOnPageChangeListener(TabPageListener(pagerBinding, this))

        val tabs = pagerBinding.tabLayout
        // Must run before the loop, because it creates the tabs and strip children that getTabAt
        // and getChildAt look up.
        tabs.setupWithViewPager(viewPager)

        for (tabType in MainTab.values())
        {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.widget_tab_button, null, false)
            val tabItem = binding as ImageTextBinding
            // Only ordinals 0, 1, 4 and 5 get an icon and a label. Any other ordinal falls to
            // else, where its tab view is disabled and given a TouchBlocker, and it still receives
            // the blank custom view below.
            when (tabType.ordinal) {
                0->{
                    tabItem.imageView.setImageResource(R.drawable.widget_tab_1_icon)

                    tabItem.textView.setText(resources.getString(2131887327))

                }
                1->{
                    tabItem.imageView.setImageResource(R.drawable.widget_tab_2_icon)

                    tabItem.textView.setText(resources.getText(2131887153))
                }
                4->{
                    tabItem.imageView.setImageResource(R.drawable.widget_tab_5_icon)

                    tabItem.textView.setText(resources.getText(2131886145))
                }
                5->{
                    tabItem.imageView.setImageResource(R.drawable.widget_tab_settings_icon)

                    tabItem.textView.setText(resources.getText(2131886868))
                }
                else->{
                    // The TabLayout's first child is the tab strip, and its children follow the
                    // tab ordinals. A missing child is skipped through the safe calls.
                    val tabStrip = tabs.getChildAt(0) as ViewGroup
                    val tab = tabStrip.getChildAt(tabType.ordinal)
                    tab?.setEnabled(false)
                    val tabStrip2 =tabs.getChildAt(0) as ViewGroup
                    val tab2 = tabStrip2.getChildAt(tabType.ordinal)
                    tab2?.setOnTouchListener(TouchBlocker()) // 탭 터치 감지 우회
                }

            }
            val customTab = tabs.getTabAt(tabType.ordinal)

            // getTabAt returns null for an ordinal past the adapter's tab count, and then no
            // custom view is set.
            customTab?.customView = tabItem.root
        }


        this.binding = binding

        // handle the action the activity was started with
        val intent = getIntent()
        val intentAction = intent.action
        if (intentAction != null) {
            Log.d("NewMainActivity", intentAction)
        }

        if (intentAction != null) {
            when (intentAction) {
                "fcm.album.invitation",
                "fcm.buddy.reject",
                "fcm.buddy.allow",
                "fcm.buddy.request",
                "fcm.marine.inquiry",
                "fcm.advertise.popup",
                "fcm.notification"-> {
                    val owner = intent.getStringExtra("senderID")
                    val noti = intent.getStringExtra("notificationID")

                    // Every notification action except the advertising popup writes readStatus 2
                    // for the current user. It needs a signed-in user, because getCurrentUser() is
                    // dereferenced directly.
                    if (intentAction != "fcm.advertise.popup") {
                        val updateMap = HashMap<String, Any?>()
                        if (PathBuilder.instance == null) {
                            PathBuilder.instance = PathBuilder(23)
                        }
                        val template = PathTemplates.notifications
                        RenewalDatabase.getInstance()
                        // The template is filled with the user id and notificationID, then joined
                        // with a leading slash. For example, segments [a, b, c] give "/a/b/c", so
                        // the update key becomes "/a/b/c/readStatus".
                        val strList = PathBuilder.build(template.clone(), RenewalDatabase.getCurrentUser().A0(), noti)
                        var temp = ""
                        for (item in strList) {
                            temp += "/$item"
                        }
                        updateMap["$temp/readStatus"] = 2

                        when (intentAction) {
                            "fcm.notification" -> {
                                Toast.makeText(applicationContext, "Preparing...", Toast.LENGTH_LONG).show()
                            }
                            "fcm.marine.inquiry" -> {
                                Toast.makeText(applicationContext, "Preparing...", Toast.LENGTH_LONG).show()
                            }
                            "fcm.buddy.reject" -> {
                                if (PathBuilder.instance == null) {
                                    PathBuilder.instance = PathBuilder(23)
                                }
                                RenewalDatabase.getInstance()
                                // A rejection maps the notification's own path to null instead of
                                // its readStatus entry: one update may not hold a path and its child.
                                val rejectList = PathBuilder.build(template.clone(), RenewalDatabase.getCurrentUser().A0(), noti)
                                var rejectPath = ""
                                for (item in rejectList) {
                                    rejectPath += "/$item"
                                }
                                updateMap.remove("$temp/readStatus")
                                updateMap[rejectPath] = null
                            }
                        }

                        RenewalDatabase.getInstance()
                        // The whole map goes in one call. For a rejection it holds only the null
                        // entry for the notification's own path.
                        RenewalDatabase.updateRenewal(updateMap)
                    }
                }
                "CHANGE_DEVICE_TO_MINEVEL",
                "CHANGE_DEVICE_TO_NONE",
                "CHANGE_DEVICE_TO_MINI" ->{


                }
                "CloudServiceActivity" ->{
                    // Opens the cloud service screen on top of this one, and this activity stays
                    // underneath.
                    val context = applicationContext
                    val intent = Intent(context, CloudServiceActivity::class.java)
                    startActivity(intent)
                }
            }
        }

        // 클릭 리스너 설정
        val dimView = findViewById<View>(R.id.v_dim)
        dimView.setOnClickListener(ActionClickListener(this,13))

        // 터치 리스너와 AnimatorCallback 설정
        this.binding.leftContainer.setOnTouchListener(MultiTouchListener(this,3))
        this.binding.loadingAnimation.addAnimatorListener(AnimatorCallback(this,1))


        // 핸들러 초기화
        messageHandler = ActivityMessageHandler(this,1)
        // The handler chain runs from messageHandler to DivingHandler to BluetoothListener.
        // bleListener has to exist before onResume can start a scan.
        val handler = DivingHandler(messageHandler)
        bleListener = BluetoothListener(this, false, handler)
    }


    public override fun onBackPressed()
    {
        // Synchronized on lock, so reading state and resetting it happen as one step.
        synchronized(lock)
        {
            // While the scan animations run, back cancels both of them and resets state to 0 while
            // the activity stays open. The scan started in onResume is not stopped here.
            if(state == 3)
            {
                binding.loadingAnimation.cancelAnimation()
                binding.emptyAnimation.cancelAnimation()
                state = 0
            }
            else
            {
                val handler = backHandler
                if (handler != null)
                {
                    handler.handleBack()
                }
                else
                {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onResume()
    {
        super.onResume()

        // A resume without the flag returns at once, so each time the flag is set it allows one
        // scan start.
        if(resumePending)
        {
            resumePending = false
        }
        else
        {
            return
        }

        // With Bluetooth on, the scan starts, state becomes 3 and both animations play at normal
        // speed. With it off, state returns to 0 and nothing plays.
        if(BluetoothListener.isBluetoothEnabled(this))
        {
            bleListener.startBleScan(this)

            state = 3

            binding.emptyAnimation.setSpeed(1.0f)
            binding.emptyAnimation.playAnimation()
            binding.loadingAnimation.setSpeed(1.0f)
            binding.loadingAnimation.playAnimation()
        }
        else
        {
            state = 0
        }
    }

}
