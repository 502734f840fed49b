/*
 * Holds shared logged-out user ID and email constants and a mutable, process-wide guest-user flag.
 */
package com.ao.minevel.data.Entity

// -Static property
open class Define {
    companion object{
        @JvmStatic
        val LOGOUT_USER_ID: String = "OFFLINE_NOUID"
        @JvmStatic
        val LOGOUT_USER_EMAIL: String = "Guest"

        @JvmStatic
        var isGuestUser : Boolean = false
    }

}
