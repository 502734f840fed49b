package com.ao.minevel.data.Entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import model.Identifiable
import model.UploadManager

/**
 * 用戶資料
 * [userId] 用戶資料系統編碼
 * @param name 用戶名稱
 * @param email 用戶Email
 * @param fcmID 用戶FirebaseID
 * @param createDate 資料建立日期
 * @param updateDate 資料更新日期
 */
@Parcelize
data class User (
    var userId: String = LOGOUT_USER_ID,
    var name: String = "",
    var email: String = Define.LOGOUT_USER_EMAIL,
    var fcmID: String = "",
    var emailVerified: Boolean = false,
    var createDate: String = "",
    var updateDate: String = "",
    var providers: Provider = Provider.EMAIL
) : Parcelable, UploadManager, Identifiable {

	/**複製User物件*/
	fun cloneUserObject(): User {
		// Copies every field; a property added to User must be copied here too, or the clone keeps
		// its default.
		val user = User()
		user.userId = userId
		user.name = name
		user.email = email
		user.fcmID = fcmID
		user.emailVerified = emailVerified
		user.createDate = createDate
		user.updateDate = updateDate
		user.providers = providers
		return user
	}
}
