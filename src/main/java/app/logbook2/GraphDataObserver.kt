/*
 * Applies display settings fixed at construction to a dive graph view whenever observed dive data
 * arrives, then hands it the data. A null list only shows a long toast on the owning activity and
 * leaves the graph untouched.
 */
package app.logbook2

import android.widget.Toast
import androidx.lifecycle.Observer
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailGraphView

class GraphDataObserver(
    private val graphView: LogDetailGraphView,
    private val colorReversed: Boolean,
    private val leftTextGuideVisible: Boolean,
    private val robotVisible: Boolean,
    private val warningVisible: Boolean,
    private val owner: MinevelActivity
) : Observer<List<Divedata>?> {

    /**
     * Always false, so every update switches white mode off.
     */
    private val whiteMode = false

    override fun onChanged(data: List<Divedata>?) {
        val diveDataArray = data
        if (diveDataArray == null) {
            Toast.makeText(owner, "Error in load data", Toast.LENGTH_LONG).show()
            return
        }

        graphView.setColorReversedMode(colorReversed)
        graphView.setWhiteMode(whiteMode)
        graphView.setLeftTextGuideVisibleMode(leftTextGuideVisible)
        graphView.setRobotVisible(robotVisible)
        graphView.setWarningVisible(warningVisible)
        // Reset runs after all mode setters and before setDiveData, so the new data is drawn under
        // the new modes.
        graphView.reset()
        graphView.setDiveData(diveDataArray)
    }

}
