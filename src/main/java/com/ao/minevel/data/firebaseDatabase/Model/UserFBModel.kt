/*
 * Holds a user profile whose defaults describe a logged-out guest, and turns it into a
 * comma-separated line or a map built from UserDatas entries.
 */
package com.ao.minevel.data.firebaseDatabase.Model

import android.content.Context
import android.util.ArrayMap

import com.ao.minevel.data.Entity.Define
import com.ao.minevel.data.Entity.UserDatas

import model.Identifiable

data class UserFBModel (
    var uid: String = Define.LOGOUT_USER_ID,
    var name: String = "Guest",
    var email: String = Define.LOGOUT_USER_EMAIL,
    var emailVerified: Boolean = false,
    var createDate:String = "",
    var updateDate:String = "",
    var providers: String = "EMAIL"

): Identifiable
{

    // The context is unused; the three trailing commas leave three empty columns after the email.
    fun printData(context: Context):String = buildString {
        append("ReNew미니,$uid,$name,")
        append(email)
        append(",,,")
    }
    fun toMap(): Map<String, Any> {
        val result = ArrayMap<String, Any>()
        // Entries with a null firebase descriptor are skipped; each other entry supplies the key
        // and reads its value from this object.
        enumValues<UserDatas>().forEach {
            it.firebase?.let { info->
                result[info.getName()] = info.extract(this)
            }
        }
        return result
    }
}
