/*
 * Runs the pre-dive screen. It inflates the binding, registers LiveData observers and listeners,
 * and loads the stored config into the view model and views. It also shows the no-fly countdown
 * and the best and recent free-dive logs. startDiveConnection checks login, housing mode and GPS,
 * then either plays a hint sequence for unmet conditions or saves the screen brightness and binds
 * the BLE service. Orders reach the service by local broadcast on the shared broadcastIntent only
 * while viewModel.isLoading is true, which bindBleService sets and unbindBleService clears. The
 * receiver is registered in onResume and unregistered in onDestroy; the sound pool is built in
 * onStart and released in onStop, which also unbinds the service.
 */
package app.data.config

import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.map
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.RoomSQLiteQuery

import com.ao.minevel.Service.BluetoothConnectServices
import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.ConfigDatas
import com.ao.minevel.data.Entity.Housing
import com.ao.minevel.module.hardware.BleDeviceObject
import com.ao.minevel.server.aws.dto.FreeTryHousingDTO
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveDivingActivity
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity
import com.google.android.gms.internal.measurement.e1_2
import com.google.gson.Gson

import common.CommonDialog
import app.ui.common.LoadingFragment
import dao.LogQueryCallable
import app.databinding.InfoBinding
import app.databinding.ActivityBinding as FragmentDiveBinding
import handler.UiHandler
import app.transition.TargetBuilder as HintBuilder
import app.transition.TransitionBuilder as HintSequenceBuilder
import app.transition.TransitionTarget as HintTarget
import listener.DialogCancelListener
import listener.DialogConfirmListener
import livedata.LiveDataUtil as LiveDataUtils
import app.ui.renewmain.DiveType
import app.ui.renewmain.ReNewMainViewModel
import app.glide.MediaPaths
import app.data.store.SyncDataStore as PrefSyncUtils
import repository.ConfigRepository
import repository.LogRepository
import session.UserSession
import settings.AppSettings
import settings.ErrorHandler
import app.transition.shape.CircleShape as HintHighlight
import support.DisplayConnect
import support.LogLocalDataSource
import app.minevel.dispatch.EntityMapper
import app.units.AppUtils

import java.io.File
import java.util.Date

class DiveComMainFragment : LoadingFragment() {
    var currentStep: Int = 0
    /**
     * Overlay view for the hint sequence. startDiveConnection assigns it before any
     * createHintTarget call, and createHintTarget reads it, so that order must hold.
     */
    lateinit var targ: View
    /**
     * Set by the first matching device in onDeviceSelected so later matches return early. Cleared
     * only when startDiveConnection goes on to bind the service without showing hints.
     */
    var connectRequested: Boolean = false
    /**
     * Holds the last DisplayConnect runnable that toggleBluetooth posted.
     */
    var pendingRunnable: Runnable? = null
    lateinit var viewModel: DiveViewModel
    lateinit var binding: FragmentDiveBinding
    lateinit var bleServiceIntent: Intent
    lateinit var adapter: DialogCallback
    lateinit var secondaryAdapter: DialogCallback
    var cachedValue: Any? = null
    lateinit var soundPool: SoundPool

    val fragmentTag = "DiveComMainFragment"

    /**
     * Resolved on first access. Supplies the dive-type spinner, the isReady flag and the housing
     * label that this fragment reads and writes.
     */
    val sharedViewModel: ReNewMainViewModel by lazy(ErrorHandler(this, 15))

    /**
     * Starts as the AppSettings config at construction, so updateDataView in onCreateView sees
     * that copy. loadConfig replaces it later.
     */
    var config: Config = AppSettings.getConfig()

    /**
     * onCreateView sends it message 0.
     */
    val uiHandler = UiHandler(this, 3)

    /**
     * Stays -1 until onStart loads the sound. onStop sets it to 0 when the pool is released.
     */
    var soundId: Int = -1
    var pendingState: Int = -1
    /**
     * loadConfig runs on every onResume. This flag limits the three log observers to one
     * registration per fragment instance.
     */
    private var logQueriesObserved: Boolean = false

    val hintTargets = ArrayList<HintTarget>()
    /**
     * Passed to every HintHighlight built in createHintTarget.
     */
    val circleRadius = 120f // bubble size

    // The location / connection guide is shown only once per fragment instance
    var canShowGuide: Boolean = true

    /**
     * The three system broadcasts stateReceiver gets while registered between onResume and
     * onDestroy.
     */
    val stateFilter: IntentFilter = IntentFilter().apply {
        addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED)
        addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        addAction(Intent.ACTION_BATTERY_CHANGED)
    }
    val stateReceiver = SelectedDevice(this, 0)

    /**
     * Read in onCreateView to seed isDefaultDialer and flipped in toggleBluetooth.
     */
    val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment.
     * toggleBluetooth posts its delayed runnable here.
     */
    val mainHandler = Handler()

    /**
     * onActivityResult treats a result with this code as a picked contact.
     */
    val contactPickRequestCode = 1714

    // Local broadcast towards the BLE service
    val broadcastIntent = Intent("minevel_bt_service")

    /**
     * Shows the spinner and hides the icon, and makes the container unclickable. It then flips the
     * adapter state and schedules DisplayConnect for the same binding.
     */
    fun toggleBluetooth(v: InfoBinding) {
        v.progress.visibility = View.VISIBLE
        v.image.visibility = View.INVISIBLE
        v.container.isClickable = false

        val adapter = bluetoothAdapter
        if (!adapter.isEnabled) {
            adapter.enable()
        } else {
            adapter.disable()
        }
        // Posted 2000 ms later. The instance is kept in pendingRunnable so it can still be
        // referenced after posting.
        val runnable = DisplayConnect(v, 8)
        pendingRunnable = runnable
        mainHandler.postDelayed(runnable, 2000L)
    }

    /**
     * Acts only on the device whose plainAddress equals viewModel.miniSerial. Any other device is
     * ignored.
     */
    fun onDeviceSelected(device: BleDeviceObject) {
        val selectedDeviceAddress = device.plainAddress
        if (selectedDeviceAddress == viewModel.miniSerial) {
            if (connectRequested) {
                return
            }
            connectRequested = true

            // isLoading must hold a value. If it is false, connectRequested stays true and nothing
            // is sent, so later matches are ignored until startDiveConnection clears the flag.
            if (viewModel.isLoading.value!!) {
                // broadcastIntent is a shared field, so its extras persist. The "device" extra put
                // here is still present on later sendOrder broadcasts.
                val intent = broadcastIntent
                intent.putExtra("order", "doConnect")
                intent.putExtra("device", device)
                intent.putExtra("sender", fragmentTag)

                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
            }
        }
    }

    /**
     * Ignores every result that is not RESULT_OK. Only the contact-pick request code is handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode == contactPickRequestCode && data != null) {
            // Read name and number of the picked contact
            val context: Context = requireActivity()
            val contact = ArrayList<String>()
            // Projects display_name and data1 from the picked URI. The !! operators make a missing
            // URI or a null cursor throw.
            val cursor = context.contentResolver.query(
                data.data!!,
                arrayOf("display_name", "data1"),
                null,
                null,
                null
            )!!
            // The finally block closes the cursor even when reading a column throws.
            try {
                cursor.moveToFirst()
                contact.add(cursor.getString(0))
                contact.add(cursor.getString(1))
            } finally {
                cursor.close()
            }
            if (contact.size < 2) {
                return
            }

            val name: String = contact[0]
            val phone: String = contact[1]
            val config = AppSettings.getConfig()
            config.contactNameForCall = name
            config.contactNumberForCall = phone
            // Persists only the two contact fields, not the whole config.
            ConfigRepository.getInstance().updateConfigDatas(
                config,
                arrayOf(ConfigDatas.CONTACT_NAME_FOR_CALL, ConfigDatas.CONTACT_NUMBER_FOR_CALL)
            )

            // Re-reads from the repository so the view model holds the stored copy.
            viewModel.config = ConfigRepository.getInstance().getConfig(false)
            if (viewModel.config.contactNumberForCall.length != 0) {
                viewModel.contactNameForCall.postValue(viewModel.config.contactNameForCall)
                val number = viewModel.config.contactNumberForCall.replace("-", "")
                // For example, "010-1234-5678" becomes "01012345678" and is shown as "010 1234
                // 5678". With seven digits, "1234567" gives an empty middle part that the filter
                // drops, producing "123 4567". Numbers shorter than 7 digits are shown unsplit.
                if (number.length >= 7) {
                    // Shown as "xxx xxxx xxxx"
                    val first = number.substring(0, 3)
                    val middle = number.substring(3, number.length - 4)
                    val last = number.substring(number.length - 4, number.length)
                    viewModel.contactNumberForCall.postValue(listOf(first, middle, last).filter { it.isNotEmpty() }.joinToString(" "))
                } else {
                    viewModel.contactNumberForCall.postValue(number)
                }
                // This is set synchronously, while the name and number are posted. Observers can
                // therefore see hasContactForCall true before the posted values arrive.
                viewModel.hasContactForCall.value = true
            }
        }
    }

    /**
     * Clears the media folders and creates the fragment-scoped view model. It then inflates and
     * binds the layout, registers observers and listeners, and fills the dive-setting section,
     * including the gradient fields.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Clear the downloaded media directories
        try {
            // Deletes only direct children. File.delete returns false for a non-empty directory,
            // and any exception is printed so view creation still continues.
            val files = File(MediaPaths.downloadDirPath).listFiles()
            if (files != null) {
                for (file in files) {
                    file.delete()
                }
            }

            val files1 = File(MediaPaths.cacheDirPath).listFiles()
            if (files1 != null) {
                for (file in files1) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Scoped to this fragment, so the view model lives as long as the fragment, not the
        // activity.
        viewModel = ViewModelProvider(this).get(DiveViewModel::class.java)
        // Seeded from the adapter's enabled state. startDiveConnection reads it to decide whether
        // the second-button hint is needed.
        viewModel.isDefaultDialer.value = bluetoothAdapter.isEnabled
        viewModel.rootActivity = requireActivity()

        // Not attached to container. The root is returned at the end of this method.
        binding = DataBindingUtil.inflate(
            inflater,
            2131558504,
            container,
            false
        )

        binding.lifecycleOwner = this

        binding.setDiveSummaryViewModel(viewModel)
        binding.setDiveSummary(sharedViewModel)
        binding.setActivity(requireActivity() as MinevelActivity)
        // Exposes the fragment itself to the layout under the variable name viewModel.
        binding.viewModel = this
        viewModel.binding = binding

        // Must be set before bindBleService uses it for startService and bindService.
        bleServiceIntent = Intent(activity, BluetoothConnectServices::class.java)

        // Both callbacks share the view model's history.
        adapter = DialogCallback(requireActivity() as MinevelActivity, viewModel.history)
        secondaryAdapter = DialogCallback(requireActivity() as MinevelActivity, viewModel.history)

        // These observers are tied to viewLifecycleOwner and stop with the view. The log observers
        // in loadConfig are given the fragment itself instead.
        sharedViewModel.events.observe(viewLifecycleOwner, FragmentObserver(this, 26))
        sharedViewModel.housingLabel.observe(viewLifecycleOwner, FragmentObserver(this, 10))
        viewModel.freeDivingCall.observe(viewLifecycleOwner, FragmentObserver(this, 15))
        viewModel.highModeOn.observe(viewLifecycleOwner, FragmentObserver(this, 16))
        viewModel.highAngle.observe(viewLifecycleOwner, FragmentObserver(this, 17))
        viewModel.highResolution.observe(viewLifecycleOwner, FragmentObserver(this, 18))
        viewModel.seaType.observe(viewLifecycleOwner, FragmentObserver(this, 19))
        viewModel.healthCondition.observe(viewLifecycleOwner, FragmentObserver(this, 20))
        viewModel.unitSystem.observe(viewLifecycleOwner, FragmentObserver(this, 21))
        viewModel.airplaneMode.observe(viewLifecycleOwner, FragmentObserver(this, 22))

        viewModel.selectedIndex.observe(viewLifecycleOwner, FragmentObserver(this, 0))
        viewModel.nitrox.observe(viewLifecycleOwner, FragmentObserver(this, 1))
        viewModel.healthCondition.observe(viewLifecycleOwner, FragmentObserver(this, 2))
        viewModel.gasIndex.observe(viewLifecycleOwner, FragmentObserver(this, 3))
        viewModel.timeValues.observe(viewLifecycleOwner, FragmentObserver(this, 4))
        viewModel.imperialDepths.observe(viewLifecycleOwner, FragmentObserver(this, 5))
        viewModel.metricDepths.observe(viewLifecycleOwner, FragmentObserver(this, 6))
        viewModel.contactCallAllowed.observe(viewLifecycleOwner, FragmentObserver(this, 7))
        viewModel.highModeOn.observe(viewLifecycleOwner, FragmentObserver(this, 8))
        viewModel.highResolution.observe(viewLifecycleOwner, FragmentObserver(this, 9))
        viewModel.highAngle.observe(viewLifecycleOwner, FragmentObserver(this, 11))
        sharedViewModel.isReady.observe(viewLifecycleOwner, FragmentObserver(this, 12))
        viewModel.miniBattery.observe(viewLifecycleOwner, FragmentObserver(this, 13))
        sharedViewModel.spinner.selectedType.observe(viewLifecycleOwner, FragmentObserver(this, 14))
        // Runs before onResume has called loadConfig, so it still reads the construction-time
        // config.
        updateDataView()

        viewModel.updateDialerIcon()

        // The seek bars report value changes and touch-up events to AppState with numbers 0 to 3.
        binding.headerLayout.detailBinding.leftSeekBar.setOnStepValuesChangeListener(AppState(this, 0))
        binding.headerLayout.detailBinding.rightSeekBar.setOnStepValuesChangeListener(AppState(this, 1))
        binding.headerLayout.detailBinding.leftSeekBar.setmOnTouchUpListener(AppState(this, 2))
        binding.headerLayout.detailBinding.rightSeekBar.setmOnStepTouchUpListener(AppState(this, 3))
        binding.headerLayout.conditionBinding.firstButton.container.setOnClickListener(OpenLicensePopupHandler(this, 0))
        binding.headerLayout.conditionBinding.secondButton.container.setOnClickListener(OpenLicensePopupHandler(this, 1))
        binding.bodyLayout.conditionBinding.firstButton.container.setOnClickListener(OpenLicensePopupHandler(this, 2))
        binding.bodyLayout.conditionBinding.secondButton.container.setOnClickListener(OpenLicensePopupHandler(this, 3))

        uiHandler.sendEmptyMessage(0)
        // The dive-setting block and its title are hidden only when the stored DIVE_TYPE pref
        // equals DiveType.Free.string.
        if (AppUtils.getUserPref(context, "DIVE_TYPE") == DiveType.Free.string) {
            binding.headerLayout.diveSettingBinding.root.visibility = View.GONE
            binding.headerLayout.diveSettingBinding.textView3.visibility = View.GONE
        } else {
            binding.headerLayout.diveSettingBinding.root.visibility = View.VISIBLE
            binding.headerLayout.diveSettingBinding.textView3.visibility = View.VISIBLE
        }

        binding.headerLayout.diveSettingBinding.linearLayout8.visibility = View.VISIBLE
        binding.headerLayout.diveSettingBinding.linearLayout7.visibility = View.VISIBLE
        binding.headerLayout.diveSettingBinding.linearLayout3.visibility = View.GONE

        binding.headerLayout.diveSettingBinding.textView2.text = getString(2131886390)
        binding.headerLayout.diveSettingBinding.textView1.text = getString(2131886386)

        // Load the gradient values from local storage
        if (PrefSyncUtils.instance == null) {
            val context = MinevelApplication.instance.applicationContext
            PrefSyncUtils.instance = PrefSyncUtils(context)
        }
        val storedLow = PrefSyncUtils.instance!!.getStringPref("BuhlMannGradientLow", "40")
        if (PrefSyncUtils.instance == null) {
            val context = MinevelApplication.instance.applicationContext
            PrefSyncUtils.instance = PrefSyncUtils(context)
        }
        val storedHigh = PrefSyncUtils.instance!!.getStringPref("BuhlMannGradientHigh", "85")
        // Empty stored strings fall back to the defaults, so a stored "" shows "40" for low. The
        // !! requires getStringPref to return non-null.
        val gradientLow = if (storedLow!!.length != 0) storedLow else "40"
        val gradientHigh = if (storedHigh!!.length != 0) storedHigh else "85"

        binding.headerLayout.diveSettingBinding.editText2.setText(gradientLow)
        binding.headerLayout.diveSettingBinding.editText1.setText(gradientHigh)

        // The watchers are added after setText, so the initial values do not fire them.
        binding.headerLayout.diveSettingBinding.editText2.addTextChangedListener(GradientTextWatcher(0))
        binding.headerLayout.diveSettingBinding.editText1.addTextChangedListener(GradientTextWatcher(1))
        return binding.root
    }

    /**
     * Pairs with the registerReceiver call in onResume. The exception is swallowed, so destruction
     * continues either way.
     */
    override fun onDestroy() {
        try {
            requireActivity().unregisterReceiver(stateReceiver)
        } catch (e: Exception) {
            // the receiver may not be registered
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // startDiveConnection sets this true when it proceeds to binding. It is reset on every
        // pause.
        sharedViewModel.isReady.value = false
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume.
        requireActivity().registerReceiver(stateReceiver, stateFilter)

        // The five labels are stored in this resource order as healthLabels.
        val resources = viewModel.getApplication<Application>().resources
        val buttonLabels = ArrayList<String>()
        buttonLabels.add(resources.getString(2131886779))
        buttonLabels.add(resources.getString(2131886780))
        buttonLabels.add(resources.getString(2131886781))
        buttonLabels.add(resources.getString(2131886782))
        buttonLabels.add(resources.getString(2131886783))
        viewModel.healthLabels.value = buttonLabels

        // Reloads the stored config on each resume so the views match the repository.
        loadConfig(ConfigRepository.getInstance().getConfig(false))
    }

    override fun onStart() {
        super.onStart()

        val attrs: AudioAttributes =
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()

        // With one stream, only one sound can play at a time. load returns the id at once, while
        // the sound itself loads asynchronously.
        val pool = SoundPool.Builder().setAudioAttributes(attrs).setMaxStreams(1).build()
        soundPool = pool
        soundId = pool.load(activity, 2131820564, 1)
    }

    override fun onStop() {
        super.onStop()
        soundId = 0
        // The pool is released and the service unbound. onStart builds a new pool, and binding
        // happens again only through startDiveConnection.
        soundPool.release()
        unbindBleService()
    }

    /**
     * Builds a hint target anchored on v, with a circle of circleRadius and targ as overlay. Its
     * listener is built from this fragment and text.
     */
    fun createHintTarget(text: CharSequence?, v: View): HintTarget {
        val builder = HintBuilder()
        builder.setAnchor(v)
        val highlight = HintHighlight(circleRadius)
        builder.shape = highlight
        val overlay = targ
        builder.overlay = overlay
        val listener = e1_2(28, this, text)
        return HintTarget(
            builder.position,
            highlight,
            builder.effect,
            overlay,
            listener
        )
    }

    fun updateDataView() {
        // For example, a miniSerial of "ABCD" gives false and "ABCDE" gives true.
        viewModel.hasMiniSerial.value = config.miniSerial.length > 4
    }

    /**
     * Requires the host to be ReNewMainActivity, or the cast throws. It flags searching and moves
     * the pager to index 3.
     */
    fun moveToPage() {
        val mainActivity = activity as ReNewMainActivity
        mainActivity.viewModel.isSearching.value = true
        mainActivity.binding.viewPager.currentItem = 3
    }

    /**
     * When no user is logged in, only a toast is shown. Otherwise it settles the housing mode,
     * limits how often the guide appears and checks GPS. Then it either plays hints for unmet
     * conditions or saves brightness and binds the service.
     */
    fun startDiveConnection() {
        if (UserSession.getLoginModel() != null) {
            val activity = requireActivity()
            // getFreeTryHousing returns "" when nothing is stored. The JSON is parsed only when it
            // is non-empty.
            val hasFreeTryHousing = AppUtils.getFreeTryHousing(activity) != ""
            if (hasFreeTryHousing) {
                val activity1 = requireActivity()
                val json = AppUtils.getFreeTryHousing(activity1)
                val isFreeTry = json != "" &&
                    Gson().fromJson(json, FreeTryHousingDTO::class.java).isFreeTryHousing
                // A stored housing whose isFreeTryHousing is false is cleared. The housing mode is
                // then set to NON_SELECTED, persisted and reloaded into the views.
                if (!isFreeTry) {
                    // The free-try housing is no longer valid: reset the housing selection
                    if (json != "") {
                        AppUtils.saveFreeTryHousing(activity1, "")
                    }
                    val config = ConfigRepository.getInstance().getConfig(false)
                    config.housingMode = Housing.NON_SELECTED
                    ConfigRepository.getInstance().updateConfigData(config, ConfigDatas.HOUSING_MODE)
                    loadConfig(ConfigRepository.getInstance().getConfig(false))
                }
            }
            // NON_SELECTED is replaced by UNIVERSAL and persisted. An expired free-try housing
            // therefore ends up UNIVERSAL within the same call.
            if (ConfigRepository.getInstance().getConfig(false).housingMode == Housing.NON_SELECTED) {
                val config = AppSettings.getConfig()
                val housing = Housing.UNIVERSAL
                config.housingMode = housing
                ConfigRepository.getInstance().updateConfigData(config, ConfigDatas.HOUSING_MODE)
                ConfigRepository.getInstance().getConfig(false).housingMode = housing
            }
            // The guide runs at most once a second; DialogRunnable kind 1 re-arms it.
            if (!canShowGuide) {
                return
            }
            canShowGuide = false
            Handler().postDelayed(DialogRunnable(this, 1), 1000L)

            val locationManager =
                requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // With GPS off, the dialog is shown and the method returns, so no hints appear and
            // nothing is bound.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                val dialog = CommonDialog(requireContext())
                dialog.setTitleText(resources.getString(2131886791))
                dialog.setMessageText(resources.getString(2131886788))
                dialog.setPositiveText(resources.getString(2131886790))
                dialog.setNegativeText(resources.getString(2131886789))
                dialog.setPositiveListener(false, DialogConfirmListener(dialog, this, 4))
                dialog.setNegativeListener(DialogCancelListener(dialog, 4))
                dialog.show()
                return
            }

            // inflate with a root attaches the layout and returns that root. targ therefore holds
            // the new FrameLayout.
            val layout = FrameLayout(requireContext())
            val view = layoutInflater.inflate(2131558581, layout)
            targ = view

            val selectedType = sharedViewModel.spinner.selectedType.value
            val list = hintTargets
            // For Scuba, the first button gets a hint when airplaneMode is false and the second
            // when isDefaultDialer is false. For other types with freeDivingCall true, the first
            // button gets a hint when airplaneMode is true instead. For example, free diving with
            // calls enabled and airplane mode on adds one hint.
            if (selectedType == DiveType.Scuba) {
                if (!viewModel.airplaneMode.value!!) {
                    val text = resources.getText(2131886784)
                    list.add(createHintTarget(text, binding.headerLayout.conditionBinding.firstButton.image))
                }
                if (!viewModel.isDefaultDialer.value!!) {
                    val text = resources.getText(2131886787)
                    list.add(createHintTarget(text, binding.headerLayout.conditionBinding.secondButton.image))
                }
            } else {
                if (viewModel.freeDivingCall.value!!) {
                    if (viewModel.airplaneMode.value!!) {
                        val text = resources.getText(2131886786)
                        list.add(createHintTarget(text, binding.headerLayout.conditionBinding.firstButton.image))
                    }
                } else {
                    if (!viewModel.airplaneMode.value!!) {
                        val text = resources.getText(2131886785)
                        list.add(createHintTarget(text, binding.headerLayout.conditionBinding.firstButton.image))
                    }
                }
                if (!viewModel.isDefaultDialer.value!!) {
                    val text = resources.getText(2131886787)
                    list.add(createHintTarget(text, binding.headerLayout.conditionBinding.secondButton.image))
                }
            }

            // When any hint exists, the sequence fades in and the overlay click goes to
            // HintClickListener. The service is not bound in that case.
            if (list.size > 0) {
                viewModel.selectedIndex.value = 0
                val builder = HintSequenceBuilder(requireActivity())
                builder.setTargets(list)
                builder.duration = 300L
                builder.interpolator = DecelerateInterpolator(0.5f)
                builder.listener = AppState(this, 9)
                val sequence = builder.build()
                targ.setOnClickListener(HintClickListener(sequence, 0))
                sequence.fadeIn()
            } else {
                connectRequested = false

                // The default of 1000 applies when the setting is missing. Any value above 255,
                // including that default, is saved as "255".
                val currentBrightness: Int = Settings.System.getInt(
                    requireActivity().contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS,
                    1000
                )
                val lastBrightnessMode: Int = Settings.System.getInt(
                    requireActivity().contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    1000
                )

                // Remember the device brightness before diving
                if (currentBrightness > 255) {
                    AppUtils.saveStringPref(requireActivity(), "lastbrightness", "255")
                } else {
                    AppUtils.saveStringPref(requireActivity(), "lastbrightness", currentBrightness.toString())
                }

                // automatic: 1, manual: 0
                if (lastBrightnessMode != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC && lastBrightnessMode != Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                    AppUtils.saveStringPref(requireActivity(), "lastbrightnessmode", "1")
                } else {
                    AppUtils.saveStringPref(
                        requireActivity(),
                        "lastbrightnessmode",
                        lastBrightnessMode.toString()
                    )
                }

                sharedViewModel.isReady.value = true

                // diveSession is set before bindBleService, which keeps it across its own unbind
                // step.
                viewModel.diveSession = AppState(this, 8)
                bindBleService()
            }
            return
        }
        Toast.makeText(context, resources.getString(2131886792), Toast.LENGTH_LONG).show()
    }

    /**
     * Stores the config in the fragment and the view model. It pushes nitrox to the stepper, MOD
     * and labels, and refreshes the no-fly time and free-diving call. On the first call only, it
     * starts the three log observers.
     */
    fun loadConfig(config: Config) {
        this.config = config
        viewModel.config = config
        val nitrox = config.nitrox
        viewModel.nitrox.value = nitrox
        binding.headerLayout.detailBinding.leftSeekBar.setValue(nitrox)
        binding.headerLayout.detailBinding.leftSeekBar.setStep(nitrox)
        binding.headerLayout.detailBinding.leftLabel.text = nitrox.toString()

        // Move the value label along the stepper
        val nitroxLayout = binding.headerLayout.detailBinding
        val stepperHeight = nitroxLayout.leftSeekBar.height.toFloat()
        // For example, nitrox 21 gives (50 - 21) / 50 = 0.58 of the stepper height, and nitrox 50
        // gives 0. Before layout the height is 0, so the label is not moved.
        val ratio = (50 - nitrox) / 50.0f
        nitroxLayout.leftLabel.translationY = stepperHeight * ratio

        binding.headerLayout.detailBinding.rightLabel.text =
            String.format("MOD\n%.1fm", AppUtils.calculateMod(nitrox))
        val modLayout = binding.headerLayout.detailBinding
        // Uses leftSeekBar's height, so both labels move by the same offset.
        modLayout.rightLabel.translationY = modLayout.leftSeekBar.height * ratio

        sharedViewModel.housingLabel.value = config.housingMode.displayName
        viewModel.loadConfig(config)
        updateNoFlyTime()
        // Read after viewModel.loadConfig, from the config just stored.
        viewModel.freeDivingCall.value = this.config.useFreeDivingCall
        updateDataView()
        binding.bodyLayout.divingRecordBinding.layoutTop.visibility = View.VISIBLE

        if (logQueriesObserved) {
            return
        }
        logQueriesObserved = true

        // Bound to the onlyMedia column, so only rows with onlyMedia = 0 match.
        val onlyMedia = 0L

        val breathHoldDao = (LogRepository.getInstance().dataSource as LogLocalDataSource).logDao
        // Selects the FREE, non-deleted log with the highest maxBreathHoldTime. The LiveData over
        // the "logs" table re-runs the query whenever that table changes.
        val bestBreathHoldQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM logs WHERE logbookType = ? AND onlyMedia = ? AND deleted = 0 ORDER BY maxBreathHoldTime DESC LIMIT 1",
            2
        )
        bestBreathHoldQuery.bindString(1, "FREE")
        bestBreathHoldQuery.bindLong(2, onlyMedia)
        LiveDataUtils.observe(
            breathHoldDao.database.invalidationTracker
                    .createLiveData(arrayOf("logs"), false, LogQueryCallable(breathHoldDao, bestBreathHoldQuery, 3)).map(EntityMapper.logbookFromTable),
            this,
            FragmentObserver(this, 23)
        )

        val depthDao = (LogRepository.getInstance().dataSource as LogLocalDataSource).logDao
        // Same filter, ordered by maxDepth to get the deepest log.
        val bestDepthQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM logs WHERE logbookType = ? AND onlyMedia = ? AND deleted = 0 ORDER BY maxDepth DESC LIMIT 1",
            2
        )
        bestDepthQuery.bindString(1, "FREE")
        bestDepthQuery.bindLong(2, onlyMedia)
        LiveDataUtils.observe(
            depthDao.database.invalidationTracker
                    .createLiveData(arrayOf("logs"), false, LogQueryCallable(depthDao, bestDepthQuery, 4)).map(EntityMapper.logbookFromTableSecond),
            this,
            FragmentObserver(this, 24)
        )

        val recentDao = (LogRepository.getInstance().dataSource as LogLocalDataSource).logDao
        // The third argument binds the LIMIT to 5, returning the five newest logs by startDate.
        val recentLogsQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM logs WHERE logbookType = ? AND onlyMedia = ? AND deleted = 0 ORDER BY startDate DESC LIMIT ?",
            3
        )
        recentLogsQuery.bindString(1, "FREE")
        recentLogsQuery.bindLong(2, onlyMedia)
        recentLogsQuery.bindLong(3, 5)
        LiveDataUtils.observe(
            recentDao.database.invalidationTracker
                    .createLiveData(arrayOf("logs"), false, LogQueryCallable(recentDao, recentLogsQuery, 5)).map(EntityMapper.logbookListFromTables),
            this,
            FragmentObserver(this, 25)
        )
    }

    /**
     * Must run while the fragment is attached, since a null activity gives a null flag that !!
     * rejects. A stopped service is started and then bound. A running one is unbound first and
     * bound again. Both paths set isLoading true.
     */
    fun bindBleService() {
        val activity = activity
        val isServiceRunning: Boolean? = if (activity != null) {
            AppUtils.isBluetoothServiceRunning(activity)
        } else {
            null
        }
        if (!isServiceRunning!!) {
            requireActivity().startService(bleServiceIntent)
            requireActivity().bindService(
                bleServiceIntent,
                viewModel.actionListener,
                Context.BIND_AUTO_CREATE
            )
            viewModel.isLoading.value = true
            return
        }
        if (viewModel.diveSession != null) {
            val session = viewModel.diveSession
            // unbindBleService clears diveSession, so the session is saved first and restored
            // after.
            unbindBleService()
            viewModel.diveSession = session
        }
        requireActivity().bindService(
            bleServiceIntent,
            viewModel.actionListener,
            Context.BIND_AUTO_CREATE
        )
        viewModel.isLoading.value = true
    }

    /**
     * Broadcasts the order only while bound. The shared intent still carries earlier extras such
     * as "device".
     */
    fun sendOrder(order: String) {
        if (viewModel.isLoading.value!!) {
            val intent = broadcastIntent
            intent.putExtra("order", order)
            intent.putExtra("sender", fragmentTag)

            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
        }
    }

    /**
     * Picks the realtime screen for Scuba and the free-dive screen otherwise. The host activity is
     * finished right after launching.
     */
    fun openDivingScreen() {
        val intent: Intent
        if (sharedViewModel.spinner.selectedType.value == DiveType.Scuba) {
            intent = Intent(getActivity(), DivingRealtimeActivity::class.java)
        } else {
            intent = Intent(getActivity(), FreeDiveDivingActivity::class.java)
        }

        intent.putExtra("ConnectionType", 1)
        startActivityForResult(intent, 950)
        requireActivity().finish()
    }

    fun unbindBleService() {
        // Unbinds only when isLoading is true. If unbindService throws, the exception is printed
        // and isLoading stays true.
        if (viewModel.isLoading.value == true) {
            try {
                viewModel.diveSession = null
                val context: Context = requireActivity()
                context.unbindService(viewModel.actionListener)
                viewModel.isLoading.value = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows the no-fly countdown from the stored dive end time. Remaining time goes into
     * diveTimeText, the progress fraction into depth, remaining seconds into milliseconds and time
     * since surfacing into surfaceTimeText. A missing end time (0) or an expired period resets all
     * four.
     */
    fun updateNoFlyTime() {
        val now = Date().time
        if (PrefSyncUtils.instance == null) {
            PrefSyncUtils.instance = PrefSyncUtils(MinevelApplication.instance.applicationContext)
        }
        val divingEndTime = PrefSyncUtils.instance!!.getLongPref("BuhlMannDivingEndTime")
        if (PrefSyncUtils.instance == null) {
            PrefSyncUtils.instance = PrefSyncUtils(MinevelApplication.instance.applicationContext)
        }
        val noFlyTime = PrefSyncUtils.instance!!.getIntPref("BuhlMannNoFlyTime")
        // Hours since the end of the last dive
        val elapsedHours = (now - divingEndTime) / 3.6E06
        var progress = 0.0f
        if (divingEndTime == 0L) {
            viewModel.diveTimeText.value = "00:00"
            viewModel.depth.value = 0.0f
            viewModel.milliseconds.value = 0L
            viewModel.surfaceTimeText.value = "00:00"
        } else {
            val noFlyHours = noFlyTime.toDouble()
            if (elapsedHours >= noFlyHours) {
                viewModel.diveTimeText.value = "00:00"
                viewModel.depth.value = 0.0f
                viewModel.milliseconds.value = 0L
                viewModel.surfaceTimeText.value = "00:00"
            } else {
                val remainMinutes = noFlyHours * 60.0 - elapsedHours * 60.0
                val remainHour = (remainMinutes / 60.0).toInt()
                val remainText = String.format(
                    "%02d:%02d",
                    remainHour,
                    (remainMinutes - remainHour * 60.0).toInt()
                )
                viewModel.diveTimeText.value = remainText

                val ratio = ((noFlyHours - elapsedHours) / noFlyHours).toFloat()
                // Clamps the ratio to 0..1. It stays 0 when the ratio is 0 or less and becomes 1
                // when it is 1 or more, as with an end time in the future.
                if (!(ratio <= 0.0f)) {
                    progress = 1.0f
                    if (!(ratio >= 1.0f)) {
                        progress = ratio
                    }
                }
                viewModel.depth.value = progress
                viewModel.milliseconds.value = (remainMinutes * 60.0).toLong()
                Log.d(
                    "onlytree",
                    String.format(
                        "Progress: %.2f, Sec: %d",
                        viewModel.depth.value,
                        viewModel.milliseconds.value
                    )
                )

                val elapsedMinutes = elapsedHours * 60.0
                val elapsedHour = (elapsedMinutes / 60.0).toInt()
                val elapsedText = String.format(
                    "%02d:%02d",
                    elapsedHour,
                    (elapsedMinutes - elapsedHour * 60.0).toInt()
                )
                viewModel.surfaceTimeText.value = elapsedText
            }
        }
    }
}
