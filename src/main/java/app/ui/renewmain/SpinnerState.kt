/*
 * Holds a dive-type spinner's options, its current choice and whether it is open; select collapses
 * the spinner and then records the choice, both by setValue, so it must run on the main thread.
 */
package app.ui.renewmain

import androidx.lifecycle.MutableLiveData

class SpinnerState(
    list: ArrayList<SpinnerType>,
    InitType: SpinnerType
) {
    val selectedType: MutableLiveData<SpinnerType> =
        MutableLiveData<SpinnerType>().apply { value = InitType }

    val isExpanded: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }

    lateinit var spinnerTypes: List<SpinnerType>

    init {
        spinnerTypes = list
    }

    fun select(spinnerType: SpinnerType) {
        isExpanded.value = false
        selectedType.value = spinnerType
    }
}
