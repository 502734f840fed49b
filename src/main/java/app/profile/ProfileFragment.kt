/*
 * Drives a profile and settings screen that shows the account state, dive statistics, serial
 * numbers and the last backup date, and routes row taps to click handlers. onCreate takes the
 * activity-scoped view model and loads the cached user and config. onCreateView binds the views
 * into fields, attaches the listeners, calls refreshUi and registers the observers. refreshUi
 * rebuilds text and visibility from repository state and runs again on every resume. StatsObserver
 * fills the three counters and then calls updateStats. Sync subscriptions go into disposables,
 * which onDestroy disposes together with the free-try timer.
 */
package app.profile

import com.ao.minevel.R
import app.databinding.ExpandableLayoutBinding

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import app.logbook2.LiveDataFunctionObserver
import app.logbook2.ViewActionRunnable
import app.api.RetrofitHolder
import app.api.SwitchFunction
import app.callback.DialogCallback
import app.descriptors.UiCallback
import sync.DialogController
import app.dispatch.TaskRunnable
import app.dive.sync.SyncDispatcher
import app.rx.ioToMain
import app.rx.flatMapWithFallback as wrapApiCall
import app.network.DataSizeApi
import R.Function1Consumer
import R.SyncState
import session.UserSession
import app.ui.common.LoadingFragment
import app.ui.common.MessageDialog
import app.ui.common.MultiInputDialog
import app.ui.renewmain.ReNewMainViewModel
import app.units.AppUtils
import app.util.Helpers
import repository.AppRepository
import repository.ConfigRepository
import repository.DataRepository
import repository.DivingStatusRepository
import repository.UserRepository

import com.ao.minevel.customAnimationBtn.ExpandableLayout
import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.Provider
import com.ao.minevel.data.Entity.User
import com.ao.minevel.server.LoginBlocUserModel
import com.ao.minevel.server.aws.dto.FreeTryHousingDTO
import com.ao.minevel.server.aws.dto.toDTO
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity
import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable

import java.io.Serializable

/**
 * The lateinit view fields are assigned only in onCreateView, so refreshUi, updateStats and the
 * click handlers must not run before that assignment block has finished.
 */
class ProfileFragment : LoadingFragment(), Serializable {

    lateinit var binding: ExpandableLayoutBinding
    /**
     * Handler() binds to the Looper of the thread that creates the fragment; onDestroyView removes
     * every pending callback and message from it, so nothing posted here runs against a torn-down
     * view.
     */
    val handler = Handler()
    /**
     * Collects the sync subscriptions; onDestroy disposes it, and a disposed CompositeDisposable
     * disposes any later add at once.
     */
    val disposables = CompositeDisposable()

    /**
     * Null until onCreate; refreshUi reloads both fields, and StatsObserver reads config to choose
     * between metres and feet.
     */
    var config: Config? = null
    var user: User? = null
    /**
     * Obtained from ViewModelProvider(requireActivity()), so it is the instance shared by
     * everything scoped to the host activity.
     */
    lateinit var viewModel: ReNewMainViewModel

    /* Row views */
    lateinit var profileRow: LinearLayout
    lateinit var changePasswordRow: LinearLayout
    lateinit var logoutRow: LinearLayout
    lateinit var feedbackRow: LinearLayout
    lateinit var serialRow: LinearLayout
    lateinit var backupRow: LinearLayout
    lateinit var languageRow: LinearLayout
    lateinit var supportRow: LinearLayout
    lateinit var termsRow: LinearLayout
    lateinit var deleteRow: LinearLayout
    lateinit var restoreRow: LinearLayout
    lateinit var rowTwelve: LinearLayout
    lateinit var upgradeRow: LinearLayout

    /* Text & icon views */
    lateinit var universalSerialText: TextView
    lateinit var miniSerialText: TextView
    lateinit var miniSerialLabel: TextView
    lateinit var backupText: TextView
    lateinit var languageText: TextView
    lateinit var nameText: TextView
    lateinit var diveCountText: TextView
    lateinit var maxDepthText: TextView
    lateinit var divingTimeText: TextView
    lateinit var emailText: TextView
    lateinit var verifyHint: TextView
    lateinit var nameHintText: TextView
    lateinit var unitText: TextView
    lateinit var providerIcon: ImageView
    lateinit var logoIcon: ImageView
    lateinit var arrowIcon: ImageView
    lateinit var universalSerialLayout: ExpandableLayout
    lateinit var miniSerialLayout: ExpandableLayout

    /* Divider/group views toggled for visibility */
    lateinit var lockGroup: View
    lateinit var footerLayout: View
    lateinit var loginDivider: View
    lateinit var emailGroup: View
    lateinit var passwordDivider: View
    lateinit var emailVerifyGroup: View
    lateinit var verifyDivider: View
    lateinit var accountGroup: View

    /**
     * Written by StatsObserver and shown by updateStats; maxDepthValue is already in the unit that
     * config selects.
     */
    var diveCount = 0
    var totalDivingTime = 0
    var maxDepthValue = 0
    /**
     * Because refreshUi runs on every resume, this flag makes the free-try task start only once
     * per fragment instance.
     */
    var freeTryStarted = false
    /**
     * Set to true in onDestroyView.
     */
    var destroyed = false
    val thumbnailSize = 120f
    /**
     * stopTimer and onDestroy both set its cancelled flag and dispose its subscription; nothing
     * happens while it is null.
     */
    var freeTryTimer: SyncState? = null
    var alertHelper: DialogController? = null

    lateinit var logbookAdapter: MultiInputDialog






    /* ---------- Lifecycle -------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProvider(requireActivity()).get(ReNewMainViewModel::class.java)
        val dd = DivingStatusRepository.getInstance()
        dd.getDivingStatus()
        user = UserRepository.getInstance().getUser(false)
        config = ConfigRepository.getInstance().getConfig(false)

        val spin = AnimationUtils.loadAnimation(requireActivity(), R.anim.spin)
        spin?.interpolator = LinearInterpolator()

        logbookAdapter = MultiInputDialog(requireContext())

        MessageDialog(requireContext())

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.expandable_layout, container, false
        )







        // The binding ids are generic, so this mapping is the only link between each on-screen
        // role and its layout id; renaming ids in the layout requires matching edits here.
        nameText = binding.logItem10
        emailText = binding.logItem2
        verifyHint = binding.logItem3
        providerIcon = binding.imageView1
        diveCountText = binding.logItem1
        maxDepthText = binding.logItem6
        divingTimeText = binding.logText3
        miniSerialText = binding.logItem9
        languageText = binding.logItem5
        backupText = binding.logText2
        logoIcon = binding.imageView3
        unitText = binding.logItem7
        arrowIcon = binding.imageView2
        languageRow = binding.header8
        profileRow = binding.header4
        changePasswordRow = binding.header9
        logoutRow = binding.headerTwelve
        feedbackRow = binding.header3
        nameHintText = binding.logText1
        serialRow = binding.header2
        universalSerialText = binding.logItem4
        backupRow = binding.header5
        miniSerialLabel = binding.logItem8
        deleteRow = binding.header6
        upgradeRow = binding.headerTen
        restoreRow = binding.header7
        accountGroup = binding.divider5
        emailGroup = binding.divider4
        emailVerifyGroup = binding.divider3
        loginDivider = binding.divider2
        passwordDivider = binding.divider6
        rowTwelve = binding.header12
        verifyDivider = binding.divider8
        supportRow = binding.header11
        termsRow = binding.headerContainer
        lockGroup = binding.divider7
        miniSerialLayout =  binding.expandableBody
        universalSerialLayout = binding.expandableHeader


        // Each listener carries this fragment and an integer code; supportRow and termsRow both
        // receive code 5.
        supportRow.setOnClickListener(SettingsClickListener2(this, 5))
        termsRow.setOnClickListener(SettingsClickListener2(this, 5))
        arrowIcon.setOnClickListener(SettingsClickListener2(this, 13))
        languageRow.setOnClickListener(SettingsClickListener2(this, 14))
        profileRow.setOnClickListener(SettingsClickListener2(this, 15))
        changePasswordRow.setOnClickListener(SettingsClickListener2(this, 16))
        logoutRow.setOnClickListener(SettingsClickListener2(this, 17))
        deleteRow.setOnClickListener(SettingsClickListener2(this, 18))
        feedbackRow.setOnClickListener(SettingsClickListener2(this, 1))
        serialRow.setOnClickListener(SettingsClickListener2(this, 2))
        backupRow.setOnClickListener(SettingsClickListener2(this, 0))
        restoreRow.setOnClickListener(SettingsClickListener2(this, 8))
        nameText.setOnClickListener(SettingsClickListener2(this, 11))
        rowTwelve.setOnClickListener(SettingsClickListener2(this, 12))



        // Runs only after every view it touches has been assigned; an earlier call would throw
        // UninitializedPropertyAccessException on the lateinit fields.
        refreshUi()
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again when it is recreated.
        viewModel.events.observe(viewLifecycleOwner,LiveDataFunctionObserver(5, ResultErrorHandler(this, 1)))
        viewModel.tabIndex.observe(viewLifecycleOwner, LoginStateObserver(this))
        val callback = EmailVerifyCallback(this)
        // The !! throws NullPointerException if the repository returns null.
        val logbookData = DataRepository.getInstance().getAllLogbooks()!!
        // StatsObserver removes itself after the first value, so the counts are computed once per
        // view creation and later logbook changes do not update them.
        logbookData.observe(viewLifecycleOwner, StatsObserver(logbookData, this, callback))
        return binding.root
    }


    /**
     * Disposes the sync subscriptions and stops the free-try timer in the same way as stopTimer.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        freeTryTimer?.apply {
            cancelled = true
            disposable.dispose()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        destroyed = true
    }

    /**
     * Re-reads the login state, user and config from the repositories each time the screen becomes
     * visible again.
     */
    override fun onResume() {
        super.onResume()
        refreshUi()
    }

    /* ---------- Actions ---------- */

    fun requestSync(showProgress: Boolean) {
        if (!AppUtils.isNetworkConnected(requireContext())) {
            Toast.makeText(requireContext(), R.string.device_offline, Toast.LENGTH_LONG).show()
            return
        }
        syncDataWithServer(DialogCallback(this, 3, showProgress))
    }

    /**
     * The extras name a HashSet that holds only the Mini step, which putExtra stores as a
     * Serializable, together with "isreregist" set to true.
     */
    fun openFirstSetting() {
        if (!AppUtils.isNetworkConnected(requireContext())) {
            Toast.makeText(requireContext(), R.string.device_offline, Toast.LENGTH_LONG).show()
            return
        }
        val intent = Intent(requireContext(), FirstSettingActivity::class.java)
        val set = HashSet<FirstSettingActivity.ProcessFragment>()
        set.add(FirstSettingActivity.ProcessFragment.Mini)
        intent.putExtra("fragments", set)
        intent.putExtra("isreregist", true)
        startActivity(intent)
    }

    /* ---------- Stats & sync ---------- */

    fun syncDataWithServer(callback: DialogCallback?) {
        UserSession.currentUser() ?: return
        // The config is read before the connectivity check, so the same snapshot reaches both the
        // request body and SyncDispatcher.
        val config = ConfigRepository.getInstance().getConfig(true)
        if (!AppUtils.isNetworkConnected(requireContext())) {
            callback?.onResult(false)
            return
        }
        val api = RetrofitHolder.createService(DataSizeApi::class.java, true)
        val maybe = api.postDataSize(config.toDTO()).wrapApiCall()

            .map { SwitchFunction(12).apply(it) }
            .ioToMain()
        // Keeping the subscription in disposables means no result is delivered once onDestroy has
        // disposed it.
        disposables.add(
            maybe.subscribe(
                // A changed config reaches no callback, so the backup row's overlay is ended here.
                Function1Consumer(27) { UiCallback(7, this, callback).invoke(it); if (loading.get()) hideLoading2() },
                Function1Consumer(
                    28,
                    SyncDispatcher(callback,config)
                )
            )
        )
    }

    /**
     * Shows the bare numbers; the depth unit label is set separately in refreshUi.
     */
    fun updateStats() {
        diveCountText.text = diveCount.toString()
        divingTimeText.text = totalDivingTime.toString()
        maxDepthText.text = maxDepthValue.toString()
    }


    /** Marks the free-try countdown cancelled and disposes its subscription. */
    fun stopTimer() {
        freeTryTimer?.apply {
            cancelled = true
            disposable.dispose()
        }
    }

    /* ---------- UI state ---------- */

    fun refreshUi() {
        // Any language other than "ko" shows ENGLISH.
        if (requireActivity().applicationContext.resources.configuration.locale.language == "ko") {
            languageText.text = "\ud55c\uad6d\uc5b4"
        } else {
            languageText.text = "ENGLISH"
        }
        val user  = UserRepository.getInstance()
        val loggedIn = AppRepository.isLoggedIn()
        val headers = HashMap<String, String>()
        if (loggedIn) {
            // The !! assumes that a logged-in state always has a session user, and it throws
            // otherwise.
            val model: LoginBlocUserModel = UserSession.currentUser()!!
            headers["Authorization"] = model.token
        }
        RetrofitHolder.setUp(headers)
        if (!AppRepository.isLoggedIn()) {
            this.providerIcon.visibility = View.GONE
            nameText.text = "${resources.getString(R.string.not_login_blink_text)} >"
            nameHintText.visibility = View.GONE
            emailText.text = resources.getString(R.string.new_email)
            emailVerifyGroup.visibility = View.VISIBLE
            profileRow.visibility = View.GONE
            emailGroup.visibility = View.GONE
            changePasswordRow.visibility = View.GONE
            passwordDivider.visibility = View.GONE
            rowTwelve.visibility = View.GONE
            verifyDivider.visibility = View.GONE
            supportRow.visibility = View.GONE
            termsRow.visibility = View.GONE
            lockGroup.visibility = View.GONE
            verifyHint.visibility = View.GONE
            diveCountText.text = "0"
            maxDepthText.text = "0"
            divingTimeText.text = "0"
            universalSerialLayout.setExpanded(false, true)
            miniSerialLayout.setExpanded(false, true)
            upgradeRow.visibility = View.VISIBLE
            miniSerialText.setText(R.string.serial_login_hint)
            backupText.text = "-"
            arrowIcon.visibility = View.GONE
            return
        }
        DivingStatusRepository.getInstance().getDivingStatus()
        profileRow.visibility = View.VISIBLE
        emailGroup.visibility = View.VISIBLE
        supportRow.visibility = View.VISIBLE
        termsRow.visibility = View.VISIBLE
        lockGroup.visibility = View.VISIBLE
        nameHintText.visibility = View.VISIBLE
        arrowIcon.visibility = View.VISIBLE
        emailVerifyGroup.visibility = View.GONE
        // The local user is the UserRepository rather than a User, so the field has to be reached
        // through this.user.
        this.user = user.getUser(false)
        config = ConfigRepository.getInstance().getConfig(false)
        val provider = this.user!!.providers
        provider.toString()
        providerIcon.visibility = View.VISIBLE
        unitText.text = if (config!!.isMetric()) "m" else "ft"
        // Any provider not listed here falls back to the launcher icon.
        when (provider) {
            Provider.EMAIL -> providerIcon.setImageResource(R.drawable.ic_flutter_dash_black_24dp)
            Provider.GOOGLE -> providerIcon.setImageResource(R.drawable.ic_google_logo)
            Provider.FACEBOOK -> providerIcon.setImageResource(R.drawable.ic_f_logo)
            Provider.APPLE -> providerIcon.setImageResource(R.drawable.ic_apple)
            else -> providerIcon.setImageResource(R.drawable.ic_launcher)
        }
        // Only email accounts get the change-password row and its divider.
        if (provider == Provider.EMAIL) {
            changePasswordRow.visibility = View.VISIBLE
            passwordDivider.visibility = View.VISIBLE
        } else {
            changePasswordRow.visibility = View.GONE
            passwordDivider.visibility = View.GONE
        }
        val name = this.user!!.name
        // With an empty name, nameText shows the not-logged-in text.
        if (name.isEmpty()) {
            nameText.text = resources.getText(R.string.not_login_text).toString()
            nameHintText.setText(R.string.login_guide_msg)
        } else {
            // The name comes first, then not_login_text, then a trailing space; for a name "Diver"
            // the result is "Diver", then that string, then " ".
            val displayName = Helpers.newBuilderFrom(name).append(resources.getText(R.string.not_login_text))
                .append(' ').toString()
            nameHintText.setText(R.string.profile_click_text)
            nameText.text = displayName
        }
        // verified stays false unless the provider is EMAIL and the repository returns a user.
        var verified = false
        if (provider == Provider.EMAIL && AppRepository.isLoggedIn()) {
            val usr = UserRepository.getInstance().getUser(false)
            if (usr != null) {
                verified = usr.emailVerified
            }
        }
        // The email text is the same in both branches; only the verification hint, rowTwelve and
        // its divider depend on the result.
        if (provider == Provider.EMAIL && !verified) {
            emailText.text = this.user!!.email
            verifyHint.visibility = View.VISIBLE
            rowTwelve.visibility = View.VISIBLE
            verifyDivider.visibility = View.VISIBLE
        } else {
            emailText.text = this.user!!.email
            verifyHint.visibility = View.GONE
            rowTwelve.visibility = View.GONE
            verifyDivider.visibility = View.GONE
        }
        updateStats()
        // A universal serial longer than 6 characters counts as set. "ABC1234" (7) hides the
        // restore row and expands the panel, while "123456" (6) shows the upgrade and restore rows
        // and collapses it.
        if (config!!.universalSerial.length > 6) {
            restoreRow.visibility = View.GONE
            universalSerialLayout.setExpanded(true, true)
        } else {
            upgradeRow.visibility = View.VISIBLE
            restoreRow.visibility = View.VISIBLE
            universalSerialLayout.setExpanded(false, true)
        }
        universalSerialText.text = config!!.universalSerial
        // An empty preference skips this block. An active free try replaces the serial text with
        // timeLeft(), which overrides the branch above, and TaskRunnable(this, 17) runs only on
        // the first such pass.
        val freeTrying = AppUtils.getFreeTryHousing(requireContext())
        if (freeTrying != "") {
            val result = Gson().fromJson(freeTrying, FreeTryHousingDTO::class.java)
            if (result.isFreeTryHousing) {
                universalSerialText.text = result.timeLeft()
                restoreRow.visibility = View.GONE
                universalSerialLayout.setExpanded(true, true)
                if (!freeTryStarted) {
                    freeTryStarted = true
                    TaskRunnable(this, 17).run()
                }
            }
        }
        // A mini serial shorter than 4 characters shows the login hint, so "123" gets the hint and
        // "1234" is shown. When the serial is shown, miniSerialText is visible only while its
        // panel is collapsed.
        if (config!!.miniSerial.length < 4) {
            miniSerialText.setText(R.string.serial_login_hint)
        } else {
            miniSerialLabel.text = config!!.miniSerial
            miniSerialText.text = config!!.miniSerial
            if (miniSerialLayout.isExpanded
            ) {
                miniSerialText.visibility = View.GONE
            } else {
                miniSerialText.visibility = View.VISIBLE
            }
        }
        val backupDate = AppUtils.getUserPref(context, "LOGBOO_BACKUP_FOR_MIGRATION")
        // With no stored backup date the row shows profile_not_yet.
        backupText.text = if (backupDate == "") getString(R.string.profile_not_yet) else backupDate
        // Repeats the length check so that a short mini serial always leaves its panel collapsed.
        if (config!!.miniSerial.length < 4) {
            miniSerialLayout.setExpanded(false, true)
        }
    }

    companion object {
        @JvmStatic
        fun disableViewTemporarily(view: View) {
            view.isClickable = false
            Handler().postDelayed(ViewActionRunnable(7, view), 1000)
        }
    }
}
