/*
 * DiveObserver turns LiveData changes from one fragment into side effects, choosing its reaction
 * by the selector number it was built with rather than by the value it receives. Most branches
 * ignore the value they are given and read current state back from owner.viewModel or
 * owner.sharedViewModel. They then update bindings and adapters, persist fields through
 * ConfigRepository, save a preference, or give haptic and sound feedback. owner.pendingState and
 * owner.currentStep are shared state that lets later calls detect whether an index really changed,
 * and currentStep is shared by two selectors. The owner's view models, binding, adapters and sound
 * pool must be ready before any wired LiveData emits.
 */
package app.data.config

import android.view.View
import androidx.lifecycle.Observer
import app.ui.renewmain.DiveType
import app.ui.renewmain.SpinnerType as DiveType2
import app.units.AngleMode
import app.units.AppUtils
import app.units.Resolution
import repository.ConfigRepository
import settings.AppSettings
import com.ao.minevel.R
import com.ao.minevel.data.Entity.ConfigDatas
import com.ao.minevel.data.Entity.HealthCondition
import com.ao.minevel.data.Entity.Housing
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.UnitSystem
import com.ao.minevel.data.Entity.WaterType
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.base.MinevelApplication
import java.util.Calendar

// One observer type for the fragment's LiveData sources; selector picks which source it handles.
class DiveObserver(val owner: DiveComMainFragment, val selector: Int) : Observer<Any?> {
    /**
     * Each branch casts value to the type its source emits, so wiring a selector to the wrong
     * source throws a cast exception. Branches 1, 7, 12 and 13 cast to non-null types, so a null
     * value there throws as well.
     */
    override fun onChanged(value:Any?) {
        when(selector) {
            0 -> {
                val flag = value as Int?
                if(flag == 1) {
                    val type = AppSettings.getConfig().housingMode
                    owner.sharedViewModel.housingLabel.value = type.displayName
                    // When history already holds items, both recycler views only get their
                    // adapters reattached. Otherwise history is filled first.
                    if(owner.viewModel.history.size > 0) {
                        owner.binding.bodyLayout.housingBinding.recyclerView.adapter = owner.secondaryAdapter
                        owner.binding.headerLayout.housingBinding.recyclerView.adapter = owner.adapter
                    } else {
                        Housing.values().forEach {
                            // NON_SELECTED is left out, so the list offers only real housing
                            // choices.
                            if(it != Housing.NON_SELECTED)
                            {
                                val housingItem = HousingItem(it.ordinal, it.name, it.img,
                                    it
                                )
                                // The contains check stops a repeated flag of 1 from adding an
                                // item that is already present.
                                if(!owner.viewModel.history.contains(housingItem))
                                    owner.viewModel.history.add(housingItem)
                            }
                        }
                        owner.binding.bodyLayout.housingBinding.recyclerView.adapter = owner.secondaryAdapter
                        owner.binding.headerLayout.housingBinding.recyclerView.adapter = owner.adapter
                    }
                }
                // pendingState holds the last selectedIndex that got feedback. For example, if
                // pendingState is 2 and selectedIndex is 2, nothing happens; if selectedIndex
                // becomes 3, pendingState becomes 3 and the device vibrates and plays the sound
                // once.
                val prev = owner.pendingState
                owner.viewModel.selectedIndex.value.let { value ->
                    if(value == null || prev != value) {
                        owner.pendingState = owner.viewModel.selectedIndex.value!!
                        (owner.activity as MinevelActivity).onVibrating(1L)
                        owner.soundPool.play(owner.soundId, 1F, 1F, 0, 0, 1F)
                    }
                }
            }
            1 -> {
                val gas = value as Int
                // The gas value becomes a label such as 32 giving "32EAN", and the profile is
                // recalculated before the step check.
                owner.viewModel.nitroxLabel.value = "${gas}EAN"
                owner.viewModel.updateProfile()
                // currentStep is also written by selector 3. A nitrox change is therefore compared
                // with whichever of nitrox or gasIndex was stored last.
                val prev = owner.currentStep
                owner.viewModel.nitrox.value.let { value ->
                    if(value == null || value != prev) {
                        owner.currentStep = owner.viewModel.nitrox.value!!
                        (owner.activity as MinevelActivity).onVibrating(1L)
                    }
                }

            }
            2 -> {
                val type = value as HealthCondition?
                owner.viewModel.updateProfile()
            }
            3 -> {
                val flag = value as Int?
                val prev = owner.currentStep
                owner.viewModel.gasIndex.value.let { value ->

                    if(value == null || value != prev) {
                        // gasIndex is stored in the same currentStep field used by selector 1, and
                        // the device vibrates only when the index differs from it.
                        owner.currentStep = owner.viewModel.gasIndex.value!!
                        (owner.activity as MinevelActivity).onVibrating(1L)

                    }
                }
            }
            4 -> {
                val list = value as ArrayList<*>?
                owner.viewModel.updateTimeLabels()
            }
            5 -> {
                val list = value as ArrayList<*>?
                owner.viewModel.updateImperialDepthLabels()
            }
            6 -> {
                val list = value as ArrayList<*>?
                owner.viewModel.updateMetricDepthLabels()
            }
            7 -> {
                val value = value as Boolean
                if(value) {
                    // Only a true value acts: the flag is cleared and the BLE service bound. False
                    // does nothing.
                    owner.viewModel.contactCallAllowed.value = !value
                    owner.bindBleService()
                }
            }
            8 -> {
                val flag = value as Boolean?
                val config = owner.config
                // The incoming flag is not used; the view model's highModeOn is copied into config
                // and only the IS_ON_HIGHMODE field is persisted.
                config.highModeOn = owner.viewModel.highModeOn.value!!
                ConfigRepository.getInstance().updateConfigData(config, ConfigDatas.IS_ON_HIGHMODE)
            }
            9 -> {
                val res = value as Resolution?
                if(owner.viewModel.highResolution.value != Resolution.DEFAULT) {
                    owner.config.highResolution = owner.viewModel.highResolution.value!!
                    ConfigRepository.getInstance().updateConfigData(owner.config, ConfigDatas.HIGHMODE_RESOLUTION)
                }
            }
            10 -> {
                val label = value as String?
                owner.adapter.notifyDataSetChanged()
                owner.secondaryAdapter.notifyDataSetChanged()
                (owner.activity as MinevelActivity).onVibrating(1L)
            }
            11 -> {
                val angle = value as AngleMode?
                if(owner.viewModel.highAngle.value != AngleMode.DEFAULT) {
                    owner.config.highAngle = owner.viewModel.highAngle.value!!
                    ConfigRepository.getInstance().updateConfigData(owner.config, ConfigDatas.HIGHMODE_ANGLE)
                }
            }
            12 -> {
                val value = value as Boolean
                if (!value) {
                    // The pause order is sent before unbinding, while the service is still bound.
                    // Nothing is done when no service exists.
                    if(owner.viewModel.bluetoothService != null) {
                        owner.sendOrder("servicePause")
                        owner.unbindBleService()
                    }
                }
            }
            13 -> {
                val depth = value as Int
                // The thresholds are inclusive: a depth of 30 gives color_on_depth, 50 gives
                // color_exit and 71 gives color_above.
                val ans = when {
                    depth <= 30 -> {
                        owner.resources.getColor(R.color.color_on_depth)
                    }
                    depth <= 70 -> {
                        owner.resources.getColor(R.color.color_exit)
                    }
                    else -> {
                        owner.resources.getColor(R.color.color_above)
                    }
                }

                owner.viewModel.miniBatteryColor.value = ans

            }
            14 -> {
                val type = value as DiveType2?
                if(type == DiveType.Scuba) {
                    owner.context?.run {
                        AppUtils.saveStringPref(this, "DIVE_TYPE", DiveType.Scuba.string)
                    }
                    owner.binding.headerLayout.diveSettingBinding.root.visibility = View.VISIBLE
                    owner.binding.headerLayout.detailBinding.root.visibility = View.VISIBLE
                } else {
                    owner.context?.run {
                        AppUtils.saveStringPref(this, "DIVE_TYPE", DiveType.Free.string)
                    }
                    owner.binding.headerLayout.diveSettingBinding.root.visibility = View.GONE
                    owner.binding.headerLayout.detailBinding.root.visibility = View.GONE
                }
            }
            // Selectors 15 to 21 mainly give haptic feedback for a setting change; 15 also
            // refreshes the free-diving call label.
            15 -> {
                val isOn = value as Boolean?
                (owner.activity as MinevelActivity).onVibrating(1L)

                owner.viewModel.updateFreeDivingCallLabel()
            }
            16 -> {
                val isOn = value as Boolean?
                (owner.activity as MinevelActivity).onVibrating(1L)

            }
            17 -> {
                val type = value as AngleMode?
                (owner.activity as MinevelActivity).onVibrating(1L)

            }
            18 -> {
                val type = value as Resolution?
                (owner.activity as MinevelActivity).onVibrating(1L)

            }
            19 -> {
                val type = value as WaterType?
                (owner.activity as MinevelActivity).onVibrating(1L)
            }
            20 -> {
                val type = value as HealthCondition?
                (owner.activity as MinevelActivity).onVibrating(1L)
            }
            21 -> {
                val type = value as UnitSystem?
                (owner.activity as MinevelActivity).onVibrating(1L)
            }
            22 -> {
                val value = value as Boolean?
                MinevelApplication.currentActivity?.hideSystemUI()
                owner.sharedViewModel.shownDepth.let { depth ->
                    owner.viewModel.rawDepth.value.let { depth.value = it }
                }
            }
            23 -> {
                val calculation = value as Logbook?
                if(calculation != null) {
                    // The passed Logbook itself is changed: a breath-hold time of 0 becomes 1
                    // before it is published as previousLogbook. A null logbook is ignored.
                    if(calculation.maxBreathHoldTime == 0) {
                        calculation.maxBreathHoldTime = 1
                    }
                    owner.viewModel.previousLogbook.value = calculation
                }
            }
            24 -> {
                val calculation = value as Logbook?
                if(calculation != null) {
                    // Likewise a maxDepth of 0 is raised to 1 on the received object before it
                    // becomes currentLogbook.
                    if(calculation.maxDepth == 0f) {
                        calculation.maxDepth = 1f
                    }
                    owner.viewModel.currentLogbook.value = calculation
                }
            }
            25 -> {
                val list = value as List<Logbook>?

                owner.binding.bodyLayout.overlay.visibility = View.GONE
                val viewModel = owner.viewModel
                // A null list marks a first dive via postValue; an empty list reaches the final
                // else and does the same.
                if(list == null) {
                    viewModel.firstDive.postValue(true)
                }
                else if(list.isNotEmpty()) {
                    if(list.isEmpty()) {
                        viewModel.firstDive.value = true
                    } else {
                        viewModel.firstDive.value = false
                        // A copy is made so the padding below does not touch the list the LiveData
                        // holds.
                        val temp = arrayListOf<Logbook>().apply {
                            list.forEach { add(it) }
                        }
                        val ph = arrayListOf<String>()
                        var maxDepth = 0f
                        var maxTime = 0
                        temp.forEach {
                            // Each startDate is parsed with dateTimeFormat, and its month number
                            // and dayFormat text form the chart label.
                            val date = viewModel.dateTimeFormat.parse(it.startDate)
                            val cal = Calendar.getInstance()
                            cal.time = date
                            // Calendar.MONTH is zero-based, so one is added and a dive in January
                            // gets a label that starts with "1".
                            ph.add("${cal.get(Calendar.MONTH) + 1}${viewModel.dayFormat.format(date)}")
                            // The largest depth and breath-hold time across all dives set the
                            // chart scales.
                            if(maxDepth < it.maxDepth) {
                                maxDepth = it.maxDepth
                            }
                            if(maxTime < it.maxBreathHoldTime) {
                                maxTime = it.maxBreathHoldTime
                            }
                        }
                        // Zero maxima are replaced with 0.1 and 1 so the later divisions by
                        // maxDepth and maxTime cannot divide by zero.
                        if(maxDepth == 0f) {
                            maxDepth = 0.1f
                        }
                        if(maxTime == 0) {
                            maxTime = 1
                        }
                        viewModel.depthScale = maxDepth
                        viewModel.timeScale = maxTime


                        // pad the chart to five entries
                        if(temp.size < 5) {
                            // The chart always shows five slots. For three dives, two Logbooks
                            // with zero depth, zero time and an empty date are appended. At this
                            // point list.size equals temp.size.
                            for (i in 1..(5-list.size)) {
                                temp.add(Logbook().apply {
                                    this.maxDepth = 0f
                                    maxBreathHoldTime = 0
                                    startDate = ""
                                })
                            }
                        }
                        // Labels are padded to match, so three dives give three date labels and
                        // two empty strings.
                        if(ph.size < 5) {
                            for (i in 1..(5-ph.size)) {
                                ph.add("")
                            }
                        }
                        viewModel.placeholderLabels.value = ph
                        viewModel.logbookList.value = temp
                        // Non-metric units divide the metre scale by 0.3048. A maxDepth of 30
                        // gives 98.43, so the labels read "0f", "49f" and "98f".
                        var unit ="m"
                        var totalDepth = maxDepth
                        if(viewModel.config.unitSystem != UnitSystem.METRIC) {
                            unit = "f"
                            totalDepth = viewModel.depthScale / 0.3048f

                        }
                        val labels = arrayListOf<String>()
                        val timeLabels = arrayListOf<String>()
                        labels.apply {
                            add("0$unit")
                            // Math.round rounds half up, so a metric maxDepth of 25 gives the
                            // labels "0m", "13m" and "25m".
                            add("${Math.round((totalDepth/2))}$unit")
                            add("${Math.round(totalDepth)}$unit")
                        }
                        timeLabels.apply {
                            add("0:00")
                            // maxTime/2 is integer division, so a maxTime of 75 puts 37 at the
                            // middle tick.
                            add(DivingSettingsViewModel.formatTime(maxTime/2))
                            add(DivingSettingsViewModel.formatTime(maxTime))
                        }
                        // Both scale label lists are posted, so their observers run after
                        // placeholderLabels and logbookList, which are set directly above.
                        viewModel.logScaleLabels.postValue(labels)
                        viewModel.timeScaleTempLabels.postValue(timeLabels)

                        val dScale = arrayListOf<Int>()
                        val tScale = arrayListOf<Int>()
                        temp.forEach {
                            if(totalDepth != 0f) {
                                // Each entry becomes a truncated percentage of the maximum. A
                                // depth of 15 against 30 gives 50, and a time of 40 against 80
                                // gives 50. Padded entries give 0.
                                dScale.add(((it.maxDepth / maxDepth) * 100).toInt())
                            }
                            if(maxTime != 0) {
                                tScale.add(it.maxBreathHoldTime * 100 / maxTime)
                            }
                        }
                        if (temp.size < 5) {
                            for (i in 0..(5 - temp.size)) {
                                dScale.add(0)
                                tScale.add(0)
                            }
                        }
                    }
                } else {
                    viewModel.firstDive.postValue(true)
                }
            }
            else -> {
                // Any other selector reloads the config from ConfigRepository and passes it to
                // owner.loadConfig, whatever the value.
                val isOn = value as Boolean?
                ConfigRepository.getInstance().getConfig(false).toString()
                owner.loadConfig(ConfigRepository.getInstance().getConfig(false))
            }
        }
    }

}
