/*
 * Holds one user's collected data and formats it as comma-separated text.
 */
package userdata.sync

import android.content.Context
import com.ao.minevel.data.firebaseDatabase.Model.LogbookFBModel
import com.ao.minevel.data.firebaseDatabase.Model.UserFBModel

class UserSummary {
    var user: UserFBModel? = null
    var platform: String? = null
    var miniListFlag: String? = null
    var firstConnectDate: String? = null
    var recentUsedDate: String? = null
    var logbookCount: Int = 0
    var language: String? = null
    var housingMode: String? = null
    var nitrox: Int = 0
    var unitSystem: String? = null
    var logbooks: ArrayList<LogbookFBModel>? = null

    /**
     * Produces one line per logbook, joining component1, component10 and component11 with commas.
     * logbooks must not be null, and an empty list gives no lines.
     */
    fun toLogbookLines(): ArrayList<String> {
        val lines: ArrayList<String> = ArrayList()
        val iterator = logbooks!!.iterator()
        while (iterator.hasNext()) {
            val logbook: LogbookFBModel = iterator.next()
            val line: String = "${logbook.component1()},${logbook.component10()},${logbook.component11()}"
            lines.add(line)
        }
        return lines
    }

    /**
     * appContext and user must both be set. The double comma after nitrox, the fixed 0 and the
     * trailing separators keep blank columns in the row.
     */
    override fun toString(): String {
        return user!!.printData(appContext!!) + "," +
                platform + "," + miniListFlag + "," + firstConnectDate + "," + recentUsedDate + "," + logbookCount + "," +
                language + "," + housingMode + "," + nitrox + ",," +
                unitSystem + "," + 0 + "," +
                "," +
                ","
    }

    companion object {
        @JvmField
        var appContext: Context? = null
    }
}
