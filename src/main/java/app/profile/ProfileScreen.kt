package app.profile

import android.widget.TextView

/**
 * A screen that shows the user-count figures of the user search: the entered limit (textLast),
 * the users read so far and the users listed.
 */
interface ProfileScreen {
    val usersInHousingMode: UserCounts

    class UserCounts(
        val textLast: TextView,
        val textReadCount: TextView,
        val textUserCount: TextView
    )
}
