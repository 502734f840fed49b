/*
 * Drives the snorkel gallery from two LiveData feeds. On screen state changes (kind 0) it
 * refreshes the three button guides and, on entering the gallery, shows the bottom bar, selects
 * the newest item and rebinds the list. On housing button events, and only while the gallery is
 * current, buttons 1 and 3 step the selection and scroll to it, and button 2 switches to the
 * camera. topVisibility holds the selected data-list index, which the reversed adapter shows at
 * position size - 1 - index.
 */
package app.snorkel

import android.view.View
import androidx.lifecycle.Observer
import dive.GalleryEvent as DiveAlarmEvent
import diving.DiveAlarmState
import diving.DivingBaseViewModel
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.onDiving.housingclick.Action
import com.ao.minevel.ui.feature.onDiving.housingclick.TouchMainCenter
import com.ao.minevel.ui.feature.onDiving.snorkel.SnorkleDivingGalleryFragment

// kind 0 observes screen state changes, any other kind observes housing button events
class GalleryObserver(private val fragment: SnorkleDivingGalleryFragment, private val kind: Int) : Observer<Any> {
    override fun onChanged(t: Any) {
        when (kind) {
            0 -> {
                val states = t as Array<*>
                // If no positions are published yet, the fragment keeps its previous points, and
                // layoutGuides still uses them.
                TouchMainCenter.instance.btnPositionOb.value?.let {
                    fragment.upPoint = it.getPositionOf(Action.Btn1Click,false)
                    fragment.setPoint = it.getPositionOf(Action.Btn2Click,false)
                    fragment.downPoint = it.getPositionOf(Action.Btn3Click,false)
                }
                fragment.layoutGuides(fragment.upPoint.x,fragment.upPoint.y,fragment.setPoint.x,fragment.setPoint.y,fragment.downPoint.x,fragment.downPoint.y)

                if (states[0] == DiveAlarmState.SNORKLE_GALLERY) {
                    fragment.getGalleryViewModel().bottomVisibility.value = View.VISIBLE
                    if (MinevelApplication.presenter!!.getDataList()!!.size > 0)
                        // Selects the newest item: 5 items gives index 4, which is adapter
                        // position 0. An empty list leaves the old index.
                        fragment.getGalleryViewModel().topVisibility.value = MinevelApplication.presenter!!.getDataList()!!.size - 1
                    // The adapter reads the presenter list on each bind, so this rebinds every row
                    // against the current list.
                    fragment.adapter.notifyDataSetChanged()
                } else {
                    fragment.getGalleryViewModel().bottomVisibility.value = View.GONE
                }
            }
            else -> {
                val event = t as DiveAlarmEvent
                if (event.currentMode == DiveAlarmState.SNORKLE_GALLERY) {
                    when (event.action) {
                        Action.Btn1Click -> {
                            // Moves one item newer unless the newest, index size - 1, is already
                            // selected. With 5 items, index 2 goes to 3 and the list scrolls to
                            // position 1.
                            if (MinevelApplication.presenter!!.getDataList()!!.size != 0 &&
                                MinevelApplication.presenter!!.getDataList()!!.size != fragment.getGalleryViewModel().topVisibility.value!! + 1) {
                                fragment.getGalleryViewModel().topVisibility.value = fragment.getGalleryViewModel().topVisibility.value!! + 1
                                fragment.getBinding().mediaList.smoothScrollToPosition(
                                    MinevelApplication.presenter!!.getDataList()!!.size - 1 - fragment.getGalleryViewModel().topVisibility.value!!)
                            }
                        }
                        // The new states array puts Camera first and the gallery second, matching
                        // the kind 0 branch, which reads states[0] as the current state.
                        Action.Btn2Click -> {
                            (fragment.sharedViewModel.value as DivingBaseViewModel).states.value = arrayOf(DiveAlarmState.Camera, DiveAlarmState.SNORKLE_GALLERY)
                            fragment.getGalleryViewModel().topVisibility.value = 0
                            // The list goes back to the newest item, where the next opening selects.
                            fragment.getBinding().mediaList.scrollToPosition(0)
                        }
                        Action.Btn3Click -> {
                            // Moves one item older unless index 0 is selected. With 5 items, index
                            // 3 goes to 2 and the list scrolls to position 2.
                            if (MinevelApplication.presenter!!.getDataList()!!.size != 0 &&
                                fragment.getGalleryViewModel().topVisibility.value!! != 0) {
                                fragment.getGalleryViewModel().topVisibility.value = fragment.getGalleryViewModel().topVisibility.value!! - 1
                                fragment.getBinding().mediaList.smoothScrollToPosition(
                                    MinevelApplication.presenter!!.getDataList()!!.size - 1 - fragment.getGalleryViewModel().topVisibility.value!!)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
