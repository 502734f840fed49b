/*
 * Collects per-user summaries from Firebase user snapshots. reset() must run first, because it
 * creates the users map and the lock that processUserSnapshot and UserDataListener depend on. Each
 * accepted snapshot becomes a UserSummary with defaults, a platform and mini-list dates, and is
 * stored by uid. It then starts a UserDataListener that fills the config and logbook fields later.
 */
package userdata.sync

import app.sync3.RenewalDatabase
import com.ao.minevel.data.Entity.Define
import com.ao.minevel.data.firebaseDatabase.Model.UserFBModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference

abstract class UserSyncManager {

    var users: HashMap<String, UserSummary>? = null
    var lock: Any? = null
    /**
     * userCount counts accepted snapshots and is read by SearchResultListener to stop at the
     * limit. visibleCount counts users whose logbook count has arrived.
     */
    var userCount: Int = 0
    var visibleCount: Int = 0
    var rootRef: DatabaseReference? = null

    fun processUserSnapshot(snapshot: DataSnapshot) {
        val user = snapshot.f(UserFBModel::class.java)!!
        val skipList: ArrayList<String> = ArrayList(arrayOf(
            "tester1@mail.example", "100000000000001", "tester2@test.example", "2000000000000002", "", "", "", "", "", "", "", "", "", "", "", ""
        ).asList())
        // Listed emails and the logged-out id are skipped before userCount changes.
        if (skipList.contains(user.email)) return
        if (user.uid == Define.LOGOUT_USER_ID) return

        // A repeated uid is counted again, while the later put replaces its earlier summary.
        userCount++
        val summary = UserSummary()
        summary.user = user
        summary.miniListFlag = ""
        summary.firstConnectDate = ""
        summary.recentUsedDate = ""

        summary.language = ""
        summary.housingMode = ""
        summary.nitrox = 21
        summary.unitSystem = ""
        summary.logbooks = ArrayList()

        // The platform is inferred only from whether versionNum is present.
        summary.platform = if (snapshot.g("versionNum")) "Android" else "iOS"
        summary.miniListFlag  =  if (snapshot.g("miniList")) "YES" else "NO"

        if (snapshot.g("miniList")) {
            var firstConnectedDate: String? = null
            var recentUsedDate: String? = null
            val miniList: Iterator<DataSnapshot> = snapshot.a("miniList").c().iterator()
            while (miniList.hasNext()) {
                val logRef: DataSnapshot = miniList.next()
                if (logRef.g("firstConnectDate")) {
                    // Dates are compared as strings, so firstConnectDate keeps the
                    // lexicographically smallest value and recentUsedDate the largest. Given "A"
                    // and "B", firstConnectDate keeps "A" and recentUsedDate keeps "B".
                    if (firstConnectedDate != null) {
                        if (firstConnectedDate.compareTo(logRef.a("firstConnectDate").e()
                                as String)  > 0) {
                            firstConnectedDate = logRef.a("firstConnectDate").e() as String?
                        }
                    } else {
                        firstConnectedDate = logRef.a("firstConnectDate").e() as String?
                    }
                }
                if (logRef.g("recentUsedDate")) {
                    if (recentUsedDate == null || recentUsedDate.compareTo(logRef.a("recentUsedDate")
                            .e() as String)  < 0) {
                        recentUsedDate = logRef.a("recentUsedDate").e() as String?
                    }
                }
            }
            // With no dated entries, both fields keep their defaults.
            if (firstConnectedDate != null) summary.firstConnectDate = firstConnectedDate
            if (recentUsedDate != null) summary.recentUsedDate = recentUsedDate
        }
        // 결과 테이블에 추가
        users!!.put(user.uid, summary)

        // config 수집
        val path = arrayOf("userData", user.uid, "config")
        RenewalDatabase.getInstance().listen(path, UserDataListener(this, user, 0), true)

    }

    fun reset() {
        userCount = 0
        visibleCount = 0
        users = HashMap()
        lock = Any()
    }

    companion object {
        val userPathSegments: Array<String> = arrayOf("user")
    }
}
