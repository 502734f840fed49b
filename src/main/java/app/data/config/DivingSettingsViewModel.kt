/*
 * Backs a diving settings screen by holding a Config from AppRepository.configRepository and
 * mirroring its fields into LiveData that the screen observes. The setters for unit system, health
 * condition, sea type and free diving call each update three things together: their LiveData, the
 * shared config object and storage, using the ConfigDatas key for that field. loadConfig replays
 * those setters and then refreshes the derived values: the depth profile, labels, battery colors
 * and the high mode and call summaries. updateProfile turns the current unit, water type, nitrox
 * and health settings into one time value per depth step, and updateTimeLabels then formats those
 * values. Device facts are read once while the fields initialise: camera preview sizes, battery
 * level, free storage, airplane mode and the default dialer.
 */
package app.data.config

import app.camera.SortComparator
import app.callbacks.SwitchServiceConnection
import app.databinding.ActivityBinding
import app.diving3.DecompressionModel
import app.diving3.DivingManager
import app.media.upload.BleServiceBinder
import app.units.AngleMode
import app.units.AppUtils
import app.units.Resolution
import app.util.Helpers
import app.data.store.SyncDataStore as ConfigStore
import repository.AppRepository
import repository.DivingStatusRepository
import com.ao.minevel.R
import com.ao.minevel.Service.BluetoothConnectServices
import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.ConfigDatas
import com.ao.minevel.data.Entity.DivingStatus
import com.ao.minevel.data.Entity.HealthCondition
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.UnitSystem
import com.ao.minevel.data.Entity.WaterType
import com.ao.minevel.ui.base.MinevelApplication
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.telecom.TelecomManager
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.text.SimpleDateFormat

/**
 * Property initialisers run top to bottom and the init block runs after all of them, so a field
 * may only read fields declared above it, and loadConfig may use every field.
 */
class DivingSettingsViewModel(app: Application) :
    AndroidViewModel(app) {
    /**
     * Stays null until the screen attaches its binding; while it is null, setHealthCondition
     * stores the choice but leaves the edit fields and the gradient prefs untouched.
     */
    var binding: ActivityBinding? = null
    /**
     * Every setter mutates this one object and passes it to updateConfigData, so it holds the
     * choices most recently written.
     */
    var config: Config = AppRepository.configRepository.getConfig(false)
    /**
     * Must be assigned before setFreeDivingCall runs, because that method passes it to the pref
     * lookup and the toast; reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var rootActivity: Activity
    lateinit var sessionHelper: BleServiceBinder
    var bluetoothService: BluetoothConnectServices? = null
    var diveSession: AppState? = null
    /**
     * The !! makes construction throw NullPointerException when the repository returns no status.
     */
    val divingStatus: DivingStatus = DivingStatusRepository.getInstance().getDivingStatus()!!

    val isLoading = MutableLiveData<Boolean>().apply { value = false }

    val rawDepth = MutableLiveData<Float>()
    val diveTimeText = Helpers.newStringLiveData("00:00")
    val surfaceTimeText = Helpers.newStringLiveData("00:00")
    val milliseconds = MutableLiveData<Long>().apply { value = 0 }
    val selectedIndex = MutableLiveData<Int>().apply { setValue(0) }
    val depth = MutableLiveData<Float>().apply { value = 0f }
    val history = java.util.ArrayList<HousingItem>()
    val nitroxLabel = Helpers.newStringLiveData("30EAN")
    /**
     * updateProfile divides this by 100 to get the oxygen fraction, so a value of 32 becomes 0.32.
     */
    val nitrox = MutableLiveData<Int>().apply {
        value = config.nitrox
    }

    val gasIndex = MutableLiveData<Int>().apply { setValue(0) }

    /**
     * Ten metric steps: 12, 15, 18 and so on, ending at 39. updateProfile produces one time value
     * per step, and updateMetricDepthLabels one label per step.
     */
    val metricDepths = MutableLiveData<java.util.ArrayList<Int>>().apply {
        val list = (0..9).map { it * 3 + 12 }

        value = java.util.ArrayList(list)
    }

    val metricDepthLabels = MutableLiveData<java.util.ArrayList<String>>()

    /**
     * Ten imperial steps: 30, 40 and so on, ending at 120, used instead of the metric list when
     * unitSystem is not METRIC.
     */
    val imperialDepths = MutableLiveData<java.util.ArrayList<Int>>().apply {
        val list = (0..9).map { it * 10 + 30 }

        value = java.util.ArrayList(list)
    }
    val imperialDepthLabels = MutableLiveData<java.util.ArrayList<String>>()

    val timeValues = MutableLiveData<java.util.ArrayList<Int>>().apply {
        // A fresh MutableLiveData has a null value, so this check always starts the list empty;
        // updateProfile replaces it later.
        if (value == null) {
            value = java.util.ArrayList()
        }
    }
    val timeLabels = MutableLiveData<java.util.ArrayList<String>>()

    // Resolutions whose widths are offered by the first camera's preview sizes
    val availableResolutions: ArrayList<Resolution> = ArrayList<Resolution>().apply {
        // For each Resolution, each width in its widthList is matched against the preview sizes in
        // reverse SortComparator(21) order. Only the inner loop breaks on a match, so a resolution
        // with several matching widths is added once per match. Its size ends up as the last size
        // matched. Because enum constants are singletons, writing resolution.size changes that
        // Resolution everywhere in the process. An empty cameraIdList makes the [0] lookup throw.
        val context: Context = getApplication<Application>()
        val cameraManager = (context.getSystemService(Context.CAMERA_SERVICE) as CameraManager?)!!
        val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraManager.cameraIdList[0])
        val streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
        val outputSizes = streamConfigurationMap.getOutputSizes(SurfaceTexture::class.java)

        Resolution.values().forEach {
            resolution ->
            for (width in resolution.widthList) {
                for (size in outputSizes!!.sortedWith(SortComparator(21)).reversed()) {
                    if (size.width == width) {
                        resolution.size = size
                        add(resolution)
                        break
                    }
                }
            }
        }
    }
    /**
     * Has to stay below availableResolutions, because hasUhd4k and hasQhd iterate that list while
     * this initialiser runs.
     */
    val highModeAvailable = MutableLiveData<Boolean>().apply {
        value = false
        if (hasUhd4k() || hasQhd()) {
            value = true
        }
    }
    val highModeOn = MutableLiveData<Boolean>().apply {
        value = config.highModeOn
    }
    /**
     * A stored DEFAULT or FHD is upgraded to the best available size. QHD is checked first and
     * UHD_4K second, so 4K wins when both exist. If neither exists, a stored FHD stays FHD and is
     * written back unchanged. Any non-DEFAULT result is persisted at once.
     */
    val highResolution = MutableLiveData<Resolution>().apply {
        value = config.highResolution
        if (config.highResolution == Resolution.DEFAULT || config.highResolution == Resolution.FHD) {
            if (hasQhd()) {
                value = Resolution.QHD
            }
            if (hasUhd4k()) {
                value = Resolution.UHD_4K
            }
            if (value != Resolution.DEFAULT) {
                config.highResolution = value!!
                AppRepository.configRepository.updateConfigData(config, ConfigDatas.HIGHMODE_RESOLUTION)
            }
        }
    }
    val highAngle = MutableLiveData<AngleMode>().apply {
        value = config.highAngle
        // A DEFAULT angle is replaced by WIDE and saved under the HIGHMODE_RESOLUTION key.
        if (value == AngleMode.DEFAULT) {
            value = AngleMode.WIDE
            config.highAngle = value!!
            AppRepository.configRepository.updateConfigData(config, ConfigDatas.HIGHMODE_RESOLUTION)
        }
    }
    val highModeSummary = Helpers.newStringLiveData("OFF")

    val airplaneMode = MutableLiveData<Boolean>().apply {
        // A missing setting reads as 0, which is treated as off; updateAirplaneIcon picks the icon
        // from this value.
        value = (Settings.Global.getInt(getApplication<Application>().contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0)
    }

    /**
     * Starts false and is what updateDialerIcon reads; it is separate from defaultDialer below.
     */
    val isDefaultDialer = Helpers.newBooleanLiveData(false)

    val hasMiniSerial: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        // True only when the stored serial has five or more characters.
        value = config.miniSerial.length > 4
    }

    val defaultDialer = MutableLiveData<Boolean>().apply {
        val telecomManager = getApplication<Application>().getSystemService(TelecomManager::class.java)
        // True only when the system's default dialer package equals this app's package name; a
        // null package gives false.
        value = (telecomManager.getDefaultDialerPackage()?.let { it == getApplication<Application>().packageName } ?: false)
    }

    /**
     * Read once and reused by loadConfig for the battery thresholds.
     */
    val colorDanger = getApplication<Application>().resources.getColor(R.color.colorDanger)
    val colorSafety = getApplication<Application>().resources.getColor(R.color.colorSafety)
    val colorCaution = getApplication<Application>().resources.getColor(R.color.colorCaution)

    val airplaneIcon = MutableLiveData<Drawable>().apply {
        value = getApplication<Application>().resources.getDrawable(R.drawable.ic_airplane_active)
    }

    val defaultDialerIcon = MutableLiveData<Drawable>().apply {
        value = getApplication<Application>().resources.getDrawable(R.drawable.ic_call)
    }

    val miniIcon = MutableLiveData<Drawable>().apply {
        value = getApplication<Application>().resources.getDrawable(R.drawable.ic_mini)
    }
    val miniBattery = MutableLiveData<Int>().apply {
        value = config.lastMiniBattery
    }
    val miniBatteryColor = MutableLiveData<Int>().apply {
        value = getApplication<Application>().resources.getColor(R.color.colorBackground)
        config.healthCondition.intValue
    }

    val batteryIcon = MutableLiveData<Drawable>().apply {
        value = getApplication<Application>().resources.getDrawable(R.drawable.ic_battery)
    }
    val batteryLevel = MutableLiveData<Int>().apply {
        val batteryManager = getApplication<Application>().applicationContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        // BATTERY_PROPERTY_CAPACITY reports the remaining charge as a percentage; it is read once,
        // so later changes show only after a new view model is built.
        value = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }
    val batteryColor = MutableLiveData<Int>().apply {
        value = getApplication<Application>().resources.getColor(R.color.colorBackground)
    }
    val storage = MutableLiveData<Int>().apply {
        val internalStat = StatFs(Environment.getDataDirectory().path)
        val internalTotal = internalStat.blockSizeLong * internalStat.blockCountLong
        val internalFree = internalStat.blockSizeLong * internalStat.availableBlocksLong

        // Free space as a whole percentage of the data partition, truncated: 12 free out of 64
        // gives 18.75, shown as 18.
        value = (internalFree.toDouble() / internalTotal * 100).toInt()
    }
    val storageText = MutableLiveData<String>().apply {
        val internalStat = StatFs(Environment.getDataDirectory().path)
        // The Long division drops the remainder, so the number is rounded down and any amount
        // below the divisor shows as 0GB.
        value = "${(internalStat.blockSizeLong * internalStat.availableBlocksLong / 1073741824).toString()}GB"
    }
    val storageColor = MutableLiveData<Int>().apply {
        value = getApplication<Application>().resources.getColor(R.color.colorSafety)
    }

    val healthLabels = MutableLiveData<java.util.ArrayList<String>>().apply {
        val res = getApplication<Application>().resources
        value = java.util.ArrayList()
        value!!.add(res.getString(R.string.label_health_great))
        value!!.add(res.getString(R.string.label_health_normal))
        value!!.add(res.getString(R.string.label_health_poor))
        value!!.add(res.getString(R.string.label_health_manual))
        value!!.add(res.getString(2131886783))
    }
    /**
     * Copied once at construction; a later change to config.miniSerial does not update this field.
     */
    val miniSerial = config.miniSerial
    val callSetting = MutableLiveData<Boolean>().apply { value = false }
    val contactCallAllowed = Helpers.newBooleanLiveData(false)
    val actionListener = SwitchServiceConnection(this, 1)
    val unitSystem = MutableLiveData<UnitSystem>().apply {
        value = config.unitSystem
    }
    val healthCondition = MutableLiveData<HealthCondition>().apply {
        value = config.healthCondition
    }
    val seaType = MutableLiveData<WaterType>().apply {
        value = config.seaType
    }
    val freeDivingCall = MutableLiveData<Boolean>().apply {
        value = config.useFreeDivingCall
    }
    val hasContactForCall = Helpers.newBooleanLiveData(false)
    /**
     * A non-empty stored name sets hasContactForCall to true, which is why that field is declared
     * above; nothing here sets it back to false.
     */
    val contactNameForCall = MutableLiveData<String>().apply {
        value = config.contactNameForCall
        if (value!!.length > 0) {
            hasContactForCall.value = true
        }
    }
    // Shown as "XXX XXXX XXXX" without dashes
    val contactNumberForCall = MutableLiveData<String>().apply {
        // With dashes removed, "123-1234-5678" becomes 11 digits, split 3/4/4 into "123 1234
        // 5678". Seven digits such as "1234567" leave an empty middle that the filter drops,
        // giving "123 4567". Fewer than seven digits are shown as they are.
        val number = config.contactNumberForCall.replace("-", "")
        if (number.length == 0) {
            value = ""
        } else if (number.length < 7) {
            value = number
        } else {
            val first = number.substring(0, 3)
            val middle = number.substring(3, number.length - 4)
            val last = number.substring(number.length - 4, number.length)
            value = listOf(first, middle, last).filter { it.isNotEmpty() }.joinToString(" ")
        }
    }
    val freeDivingCallLabel = Helpers.newStringLiveData("OFF")

    val diveMode = MutableLiveData<DiveMode>().apply {
        value = DiveMode.BREATH_HOLD
    }
    val currentLogbook = MutableLiveData<Logbook>().apply {
        // Placeholder logbook with zero maxima, used until real log data is set.
        value = Logbook().apply {
            maxBreathHoldTime = 0
            maxDepth = 0.0f
        }
    }
    val previousLogbook = MutableLiveData<Logbook>().apply {
        value = Logbook().apply {
            maxBreathHoldTime = 0
            maxDepth = 0.0f
        }
    }

    /**
     * A lastDivingMillisecond of 0 is taken to mean no dive has been recorded.
     */
    val firstDive = MutableLiveData<Boolean>().apply { value = (divingStatus.lastDivingMillisecond == 0L) }
    val logbookList = MutableLiveData<java.util.ArrayList<Logbook>>().apply {
        value = java.util.ArrayList()
        val logbooks = checkNotNull(value)
        // Five empty Logbook entries, at indexes 0 to 4, matching the five empty strings in
        // placeholderLabels.
        for (i in 0..4) {
            logbooks.add(Logbook())
        }
    }
    val placeholderLabels = MutableLiveData<ArrayList<String>>().apply {
        value = ArrayList(mutableListOf("", "", "", "", ""))
    }
    val logScaleLabels = MutableLiveData<ArrayList<String>>().apply {
        value = defaultScaleLabels(config.unitSystem)
    }

    /** The depth labels shown while no log has set depthScale. */
    private fun defaultScaleLabels(u: UnitSystem) =
        if (u == UnitSystem.METRIC) arrayListOf("0m", "20m", "40m") else arrayListOf("0f", "65f", "131f")

    val timeScaleTempLabels = MutableLiveData<ArrayList<String>>().apply {
        value = arrayListOf("0:00", "2:00", "4:00")
    }

    /**
     * A value of -1 means no log has set a scale yet; setUnitSystem checks this depthScale value
     * before building labels from it.
     */
    var depthScale = -1.0f
    var timeScale = -1
    /**
     * These formatters use the default locale and time zone, and SimpleDateFormat instances keep
     * internal state, so they should be used from one thread.
     */
    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val dayFormat = SimpleDateFormat(".dd")

    init {
        // Fetches another Config rather than reusing the config field; the setters that loadConfig
        // calls write its values into the config field and persist them.
        loadConfig(AppRepository.configRepository.getConfig(false))
    }

    // Computes the time value for each depth step of the current unit system
    fun updateProfile() {
        // Both step lists hold ten entries, so timeValues always ends with ten values.
        var depthList = java.util.ArrayList<Int>()
        depthList =
            if (unitSystem.value!! == UnitSystem.METRIC) metricDepths.value as java.util.ArrayList<Int> else imperialDepths.value as java.util.ArrayList<Int>

        val m = java.util.ArrayList<Int>()

        // Only its temperature is used below, as input to pressureToDepth.
        val diver = DivingManager()
        val isMetric = (unitSystem.value!! == UnitSystem.METRIC)
        val isSea = seaType.value!! == WaterType.SEA
        val nitroxPercent = nitrox.value!!
        val condition = healthCondition.value!!

        // Every array the model works on is allocated here before reset and updateTissues use
        // them. surfaceFactor is taken from modeFactors at the health condition's intValue, so
        // that intValue must be a valid index.
        val decoModel = DecompressionModel(1)
        decoModel.surfaceFactor = decoModel.modeFactors[condition.intValue]
        decoModel.initialPressures = FloatArray(15)
        decoModel.tissuePressures = FloatArray(15)
        decoModel.depthTargets = FloatArray(15)
        decoModel.depthTargets0 = FloatArray(15)
        decoModel.ZX0 = FloatArray(15)
        decoModel.ZX = FloatArray(15)
        decoModel.ZP0 = FloatArray(15)
        decoModel.ZP = FloatArray(15)
        decoModel.thresholds = FloatArray(40)
        decoModel.mValueSlopes = FloatArray(40)
        decoModel.mValueDeltas = FloatArray(40)
        decoModel.halfTimes = FloatArray(20)
        decoModel.heliumTimes = FloatArray(20)
        decoModel.nitrogenTimeConstants = FloatArray(15)
        decoModel.nitrogenWeights = FloatArray(15)
        decoModel.baseTolerances = FloatArray(16)
        decoModel.bottomMargins = FloatArray(16)
        decoModel.heliumWeights = FloatArray(15)
        decoModel.faIhe = FloatArray(15)
        decoModel.ambientBase = 1440.0f
        decoModel.depthInput = 0.0f
        decoModel.stageCount = 1
        decoModel.altitude = 0.0f
        // Nitrox 32 gives 0.32, which is also stored as conservatism; a nitrox of 0 falls back to
        // 0.21 for conservatism only.
        val oxygenFraction = nitroxPercent / 100.0f
        decoModel.conservatism = oxygenFraction
        if (oxygenFraction == 0.0f) {
            decoModel.conservatism = 0.21f
        }
        decoModel.reset(20.0f + 273, 100.0f)
        decoModel.maxDepth = 0.0f
        decoModel.startDepth = 0.0f

        val tissuePressures = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0"
        if (tissuePressures != "" && !tissuePressures.contains("NaN")) {
            // Splitting gives one part per initialPressures slot; the part count must not exceed
            // the 15-slot array or the loop runs past its end.
            val parts = tissuePressures.split(",").toTypedArray()
            var index = 0
            for (part in parts) {
                decoModel.initialPressures[index] = part.toFloat()
                index++
            }
        } else {
            for (index in 0 until 15) {
                decoModel.initialPressures[index] = (1 - decoModel.conservatism) * decoModel.surfacePressure
            }
        }
        decoModel.updateTissues(0.0f, 0.0f, 1440.0f, false)

        // With nitrox 32, 1.4 / 0.32 = 4.375 is passed with the diver temperature and the sea
        // flag; steps at or beyond the returned limit get a time of 0.
        var surfaceLimitDepth = DivingManager.pressureToDepth(
            1.4f / oxygenFraction,
            diver.temperature,
            isSea
        )
        if (!isMetric) {
            // Dividing by 0.3048 puts the limit in the same unit as the imperial steps it is
            // compared with.
            surfaceLimitDepth /= 0.3048f
        }
        val list = ArrayList<Int>()
        for (depthValue in depthList) {
            var depthInFeet = depthValue.toFloat()
            if (isMetric) {
                // computeAscentTime always receives feet: a metric step of 30 becomes about 98.4,
                // while imperial steps pass through unchanged.
                depthInFeet = depthValue / 0.3048f
            }
            list.add(if (depthValue < surfaceLimitDepth) decoModel.computeAscentTime(0.0f, depthInFeet) else 0)
        }
        m.addAll(list)
        val value = timeValues
        if (value.value == null) {
            value.value = java.util.ArrayList()
        }
        // The list is replaced rather than changed in place, so observers are notified;
        // updateTimeLabels has to run afterwards to refresh the labels, as loadConfig does.
        timeValues.value = m
    }

    /**
     * Divides by timeScale and truncates: 90 with a timeScale of 180 gives 50.
     */
    fun minutesToPercent(seconds: Int): Int {
        return (seconds / (timeScale).toFloat() * 100).toInt()
    }
    /**
     * Persists the condition first. Then, if a binding is attached, GREAT, NORMAL and POOR lock
     * both fields in gray and write fixed pairs: 45/95, 40/85 and 35/75. editText2 takes the
     * BuhlMannGradientLow value and editText1 the High value. MANUAL unlocks both fields in white
     * and writes no values.
     */
    fun setHealthCondition(h: HealthCondition) {
        h.toString()
        healthCondition.setValue(h)
        config.healthCondition = h
        AppRepository.configRepository.updateConfigData(config, ConfigDatas.HEALTH_CONDITION)
        if (binding != null) {
            if (h == HealthCondition.GREAT) {
                binding!!.headerLayout.diveSettingBinding.editText2.isEnabled = false
                binding!!.headerLayout.diveSettingBinding.editText1.isEnabled = false
                binding!!.headerLayout.diveSettingBinding.editText2.setTextColor(Color.GRAY)
                binding!!.headerLayout.diveSettingBinding.editText1.setTextColor(Color.GRAY)
                binding!!.headerLayout.diveSettingBinding.editText2.setText("45")
                binding!!.headerLayout.diveSettingBinding.editText1.setText("95")
                // Creates the shared ConfigStore from the application context when none exists
                // yet, before each pref write.
                if (ConfigStore.instance == null) {
                    ConfigStore.instance = ConfigStore(MinevelApplication.instance.applicationContext)
                }
                ConfigStore.instance!!.putStringPref("BuhlMannGradientLow", "45")
                if (ConfigStore.instance == null) {
                    ConfigStore.instance = ConfigStore(MinevelApplication.instance.applicationContext)
                }
                ConfigStore.instance!!.putStringPref("BuhlMannGradientHigh", "95")
            } else if (h == HealthCondition.NORMAL) {
                binding!!.headerLayout.diveSettingBinding.editText2.isEnabled = false
                binding!!.headerLayout.diveSettingBinding.editText1.isEnabled = false
                binding!!.headerLayout.diveSettingBinding.editText2.setTextColor(Color.GRAY);
                binding!!.headerLayout.diveSettingBinding.editText1.setTextColor(Color.GRAY)
                binding!!.headerLayout.diveSettingBinding.editText2.setText("40");
                binding!!.headerLayout.diveSettingBinding.editText1.setText("85");
                if (ConfigStore.instance == null) {
                    ConfigStore.instance = ConfigStore(MinevelApplication.instance.applicationContext)
                }
                ConfigStore.instance!!.putStringPref("BuhlMannGradientLow", "40");
                if (ConfigStore.instance == null) {
                    ConfigStore.instance = ConfigStore(MinevelApplication.instance.applicationContext)
                }
                ConfigStore.instance!!.putStringPref("BuhlMannGradientHigh", "85");
            } else if (h == HealthCondition.POOR) {
                binding!!.headerLayout.diveSettingBinding.editText2.isEnabled = false
                binding!!.headerLayout.diveSettingBinding.editText1.isEnabled = false
                binding!!.headerLayout.diveSettingBinding.editText2.setTextColor(Color.GRAY)
                binding!!.headerLayout.diveSettingBinding.editText1.setTextColor(Color.GRAY)
                binding!!.headerLayout.diveSettingBinding.editText2.setText("35")
                binding!!.headerLayout.diveSettingBinding.editText1.setText("75")
                if (ConfigStore.instance == null) {
                    ConfigStore.instance = ConfigStore(MinevelApplication.instance.applicationContext)
                }
                ConfigStore.instance!!.putStringPref("BuhlMannGradientLow", "35")
                if (ConfigStore.instance == null) {
                    ConfigStore.instance = ConfigStore(MinevelApplication.instance.applicationContext)
                }
                ConfigStore.instance!!.putStringPref("BuhlMannGradientHigh", "75")
            } else if (h == HealthCondition.MANUAL) {
                binding!!.headerLayout.diveSettingBinding.editText2.isEnabled = true
                binding!!.headerLayout.diveSettingBinding.editText1.isEnabled = true
                binding!!.headerLayout.diveSettingBinding.editText2.setTextColor(Color.WHITE)
                binding!!.headerLayout.diveSettingBinding.editText1.setTextColor(Color.WHITE)
            }
        }
    }

    /**
     * When high mode is on, the LiveData is reloaded from config. When it is off and both values
     * are set, they are saved into config in memory only, with no updateConfigData call, and the
     * LiveData is reset to DEFAULT. Turning the mode back on then restores the saved pair.
     */
    fun syncHighModeResolution() {
        val on = highModeOn.value == true
        if (on) {
            highResolution.value = config.highResolution
            highAngle.value = config.highAngle
        } else {
            if (highModeOn.value == false && highResolution.value != Resolution.DEFAULT && highAngle.value != AngleMode.DEFAULT) {
                config.highAngle = highAngle.value!!
                config.highResolution = highResolution.value!!
                highResolution.value = Resolution.DEFAULT
                highAngle.value = AngleMode.DEFAULT
            }
        }
    }

    fun updateHighModeSummary() {
        val on = highModeOn.value!!
        // The !! calls throw if either LiveData value is null.
        if (!on || !highModeAvailable.value!!) {
            highModeSummary.value = "OFF"
        } else {
            // For example, UHD_4K with WIDE gives "4K,UW" and QHD with MEDIUM gives "QHD,W"; an
            // unmatched value leaves its part empty, as in ",UW".
            highModeSummary.value = ArrayList<String>().apply {
                add("")
                add("")
            }.apply {
                set(0, when (highResolution.value) {
                    Resolution.UHD_4K -> "4K"
                    Resolution.QHD -> "QHD"
                    else -> ""
                });set(1, when (highAngle.value) {
                AngleMode.WIDE -> "UW"
                AngleMode.MEDIUM -> "W"
                else -> ""
            })
            }.joinToString(",")
        }
    }

    /**
     * A linear scan of availableResolutions; duplicate entries do not change the result.
     */
    fun hasQhd(): Boolean {
        for (res in availableResolutions) {
            if (res == Resolution.QHD) {
                return true
            }
        }
        return false
    }

    fun hasUhd4k(): Boolean {
        for (res in availableResolutions) {
            if (res == Resolution.UHD_4K) {
                return true
            }
        }
        return false
    }

    fun setUnitSystem(u: UnitSystem) {
        unitSystem.setValue(u)
        config.unitSystem = u
        AppRepository.configRepository.updateConfigData(config, ConfigDatas.UNIT_SYSTEM)
        // With no logs yet, depthScale is still -1 and the labels keep their defaults, in the new
        // unit.
        if (depthScale < 0f) {
            logScaleLabels.value = defaultScaleLabels(u)
            return
        }
        // With a depthScale of 40, metric labels are "0m", "20m", "40m". Imperial uses 40 / 0.3048
        // ≈ 131.2, giving "0f", "66f", "131f".
        var value = depthScale
        var unitString = "m"
        if (config.unitSystem != UnitSystem.METRIC) {
            value = depthScale / 0.3048f
            unitString = "f"
        }
        logScaleLabels.value = ArrayList<String>().apply {
            add("0".plus(unitString))
            add(Math.round(value / 2).toString().plus(unitString))
            add(Math.round(value).toString().plus(unitString))
        }
    }

    /**
     * Truncates: 15 with a depthScale of 40 gives 37.
     */
    fun depthToPercent(meters: Float): Int {
        return (meters / depthScale * 100).toInt()
    }

    /**
     * Takes metres; imperial output converts and rounds, so 10 becomes 32.8 and is shown as "33f".
     */
    fun formatDepth(value: Float): String {
        val sb = StringBuilder()
        if (config.unitSystem == UnitSystem.METRIC) {
            sb.append(Math.round(value))
            sb.append("m")
        } else {
            sb.append(Math.round(value / 0.3048f))
            sb.append("f")
        }
        return sb.toString()
    }

    /**
     * Reads airplaneMode with !!, which never throws after initialisation because that field
     * always gets a value.
     */
    fun updateAirplaneIcon() {
        if (airplaneMode.value!!) {
            airplaneIcon.value = getApplication<Application>().resources.getDrawable(R.drawable.ic_airplane_active)
        } else {
            airplaneIcon.value = getApplication<Application>().resources.getDrawable(R.drawable.ic_airplane)
        }
    }

    /**
     * Uses isDefaultDialer, not defaultDialer, to choose between the normal and gray call icons.
     */
    fun updateDialerIcon() {
        if (isDefaultDialer.value!!) {
            defaultDialerIcon.value = getApplication<Application>().resources.getDrawable(R.drawable.ic_call)
        } else {
            defaultDialerIcon.value = getApplication<Application>().resources.getDrawable(R.drawable.ic_call_gray)
        }
    }

    /**
     * Persists before updating the LiveData; the toast is shown only when the call is turned on.
     */
    fun setFreeDivingCall(on: Boolean) {
        AppUtils.getUserPref(rootActivity, "lastdialerpackage")
        config.useFreeDivingCall = on
        AppRepository.configRepository.updateConfigData(config, ConfigDatas.useFreeDivingCall)
        freeDivingCall.value = on
        if (on) {
            Toast.makeText(rootActivity, R.string.label_free_diving_notice_for_default_call, Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Only updates the LiveData and the summary; nothing is persisted here.
     */
    fun setHighAngle(angle: AngleMode) {
        highAngle.value = angle
        updateHighModeSummary()
    }

    fun  setHighResolution(resolution: Resolution) {
        highResolution.value = resolution
        updateHighModeSummary()
    }

    fun setHighModeOn(on: Boolean) {
        // The sync must run before the summary so that the summary reflects the restored or reset
        // values.
        highModeOn.value = on
        syncHighModeResolution()
        updateHighModeSummary()
    }

    fun toggleSelectedIndex(index: Int) {
        // Picking a new index reloads and re-persists the whole config; picking the current index
        // collapses the selection to 0 without reloading.
        if (selectedIndex.value != index) {
            selectedIndex.value = index
            loadConfig(AppRepository.configRepository.getConfig(false))
        } else {
            selectedIndex.value = 0
        }
    }
    fun loadConfig(config: Config) {
        // The unit, health and sea setters must run before updateProfile, which reads their
        // LiveData, and updateTimeLabels must follow updateProfile.
        setUnitSystem(config.unitSystem)
        setHealthCondition(config.healthCondition)
        setSeaType(config.seaType)
        setHighModeOn(config.highModeOn)
        updateProfile()
        updateImperialDepthLabels()
        updateMetricDepthLabels()
        updateTimeLabels()
        syncHighModeResolution()
        // Values above 1000 are millivolts, otherwise a percentage
        if (miniBattery.value != null) {
            // Millivolt thresholds: above 2800 is safe, above 2700 is caution, and the rest is
            // danger, so 2750 gives caution. Percentage thresholds are 80 and 40, so a reading of
            // exactly 1000 is treated as a percentage and shows safe.
            if ( (miniBattery.value as Number).toInt() > 1000) {
                if ((miniBattery.value as Number).toInt() > 2800) {
                    miniBatteryColor.value = colorSafety
                } else if ((miniBattery.value as Number).toInt() > 2700) {
                    miniBatteryColor.value = colorCaution
                } else {
                    miniBatteryColor.value = colorDanger
                }
            } else {
                if ((miniBattery.value as Number).toInt() > 80) {
                    miniBatteryColor.value = colorSafety
                } else if ((miniBattery.value as Number).toInt() > 40) {
                    miniBatteryColor.value = colorCaution
                } else {
                    miniBatteryColor.value = colorDanger
                }
            }
        }
        if (batteryLevel.value != null) {
            // The same percentage thresholds apply to the phone: 80 exactly gives caution and 40
            // exactly gives danger.
            if ((batteryLevel.value as Number).toInt() > 80) {
                batteryColor.value = colorSafety
            } else if ((batteryLevel.value as Number).toInt() > 40) {
                batteryColor.value = colorCaution
            } else {
                batteryColor.value = colorDanger
            }
        }
        updateHighModeSummary()
        updateFreeDivingCallLabel()
        updateAirplaneIcon()
    }

    fun updateFreeDivingCallLabel() {
        val on = freeDivingCall.value!!
        if (on) {
            freeDivingCallLabel.value = "ON"
        } else {
            freeDivingCallLabel.value = "OFF"
        }
    }

    /**
     * Persists the water type but does not rerun updateProfile; loadConfig does that afterwards.
     */
    fun setSeaType(w: WaterType) {
        seaType.value = w
        config.seaType = w
        AppRepository.configRepository.updateConfigData(config, ConfigDatas.SEA_TYPE)
    }
    fun updateImperialDepthLabels() {
    imperialDepthLabels.value = java.util.ArrayList<String>().apply {
        val sb = StringBuilder()
        for (value in imperialDepths.value!!) {
            // sb.toString() is read before also appends to the builder, so it is always empty and
            // each label is just the value plus "f", for example "30f".
            add(sb.toString().plus((value.toString() + "f").also { sb.append(it) }))
            sb.setLength(0)
        }
    }
}
    fun updateMetricDepthLabels() {
    metricDepthLabels.value = java.util.ArrayList<String>().apply {
        val sb = StringBuilder()
        for (value in metricDepths.value!!) {
            // For example, the step 12 becomes "12m"; the builder is cleared after each entry.
            add(sb.toString().plus((value.toString() + "m").also { sb.append(it) }))
            sb.setLength(0)
        }
    }
}
    fun updateTimeLabels() {
    timeLabels.value = java.util.ArrayList<String>().apply {
        val sb = StringBuilder()
        for (value in timeValues.value!!) {
            // For example, a time value of 7 becomes "7min"; a profile value of 0 becomes "0min".
            add(sb.toString().plus((value.toString() + "min").also { sb.append(it) }))
            sb.setLength(0)
        }
    }
}

    companion object {

        /**
         * Pads the seconds to two digits: 125 gives "2:05", 45 gives "0:45" and 600 gives "10:00".
         */
        fun formatTime(value: Int): String {
            val sb = StringBuilder()
            if (value >= 60) {
                sb.append((value / 60).toString())
            } else {
                sb.append("0")
            }
            sb.append(":")
            if (value % 60 < 10) {
                sb.append("0")
            }
            sb.append(value % 60)
            return sb.toString()
        }
        fun formatTimeUnpadded(value: Int): String {
            // No padding is applied, so 125 gives "2:5".
            return "${value / 60}:${value % 60}"
        }
    }
}
