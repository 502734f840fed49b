/*
 * A two-stage reader for one user's data that fills the UserSummary stored under that user's uid
 * in the manager's users map. Stage 0 copies config values into the summary and then registers a
 * stage-1 listener on PUBLIC/userData/<uid>/log. Stage 1 records the logbook count and increases
 * the manager's visible counter on screen. The summary must already be in users, which
 * processUserSnapshot does before it starts listening. The manager must also be a ProfileScreen.
 */
package userdata.sync

import progression.ProgressionStep
import app.debugui.search.SearchQueryListener
import app.profile.ProfileScreen
import com.ao.minevel.data.firebaseDatabase.Model.UserFBModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase

internal class UserDataListener(
    val manager: UserSyncManager,
    val user: UserFBModel,
    val run: Int
) : ProgressionStep() {

    override fun onCancelled(error: DatabaseError) {
        when (run) {
            0 -> { }
            else -> { }
        }
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        when (run) {
            0 -> {
                /** run 0  */
                // 하우징 모드
                val summary: UserSummary? = manager.users!!.get(user.uid)

                // Housing mode is stored as a number that indexes one of two 13-entry tables,
                // chosen by the platform set in processUserSnapshot. A stored 8 picks the same
                // entry in both tables.
                if (snapshot.g("housingMode")) {
                    if (summary!!.platform == "Android") {
                        val pos = (snapshot.a("housingMode").e() as Long).toInt()
                        val names = arrayOf("선택안함", "선택안함", "엠펙", "", "", "", "", "", "파티마", "", "", "유니버셜", "Xpoovv")
                        summary.housingMode = names[pos]
                    } else {
                        val pos = (snapshot.a("housingMode").e() as Long).toInt()
                        val names = arrayOf("선택안함", "워터샷", "렌조", "메이콘", "엠펙", "펄러즈", "씨프로그78", "씨프로그X", "파티마", "DIVEVOLK", "iDiveSite", "유니버셜", "Xpoovv")
                        summary.housingMode = names[pos]
                    }                }
                // 설정 언어
                if (snapshot.g("languageMode")) {
                    val index = (snapshot.a("languageMode").e() as Long).toInt()
                    val names = arrayOf("선택안함", "한글", "영어", "일본어", "중국어")
                    // Values above 4 are clamped, so a stored 7 reads as entry 4.
                    val safePos = if (index > 4) 4 else index
                    summary!!.language = names[safePos]

                }
                // 나이트록스
                if (snapshot.g("nitrox")) {
                    summary!!.nitrox = (snapshot.a("nitrox").e() as Long).toInt()

                }
                // Unit 설정
                if (snapshot.g("unitSystem")) {
                    val names = arrayOf("미터", "피트")
                    // A stored 0 or 1 picks one of the two unit names.
                    summary!!.unitSystem = names[(snapshot.a("unitSystem").e() as Long).toInt()]
                }

                val path = arrayOf("userData", user.uid, "log")
                val changeRun = UserDataListener(manager, user, 1)
                val listener = SearchQueryListener(changeRun, manager)
                var reference = FirebaseDatabase.a().c("PUBLIC")
                // rootRef keeps the PUBLIC reference itself, taken before the path segments are
                // appended.
                manager.rootRef = reference
                for (s in path) {
                    reference = reference.l(s)
                }
                reference.b(listener)

            }
            else -> {
                /** run 1  */
                // 로그북 카운트 입력
                val everyUsers = manager.users!!
                val summary: UserSummary = everyUsers.get(user.uid)!!
                // When b() is false, the count is reset to 0 rather than left unchanged.
                if (snapshot.b()) {
                    summary.logbookCount = snapshot.a.b.getChildCount().toInt()
                } else {
                    summary.logbookCount = 0
                }
                // The counter and its label change only while holding manager.lock, which reset()
                // creates, so stage-1 callbacks update it one at a time.
                synchronized(manager.lock!!, {
                    manager.visibleCount += 1
                    (manager as ProfileScreen).usersInHousingMode.textUserCount.text = "${manager.visibleCount}"
                })
            }
        }
    }
}
