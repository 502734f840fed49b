/*
 * Holds one uploaded file record, and compares, hashes and parcels it by all five fields.
 * writeToParcel writes userId, fileName, the status name, logId and mediaId in that order, and the
 * MediaFileCreator used as CREATOR must read them back in that same order. The lateinit fields
 * must be set before equals, hashCode, toString or writeToParcel runs, or the access throws.
 */
package com.ao.minevel.data.UserCase

import android.os.Parcel
import android.os.Parcelable
import model.Identifiable
import repository.MediaFileCreator
import repository.MediaFileStatus

/**
 * 使用者上傳的資料檔案名稱
 * [userId] 用戶id
 * [fileName] 上傳的檔案名稱
 * [status] 檔案狀態
 * [logId] 與潛水紀錄綁定的編號
 * [mediaId] 檔案媒體編號
 */
class MediaFile() : Parcelable, Identifiable {
	lateinit var userId: String
	lateinit var fileName: String
	lateinit var status: MediaFileStatus
	var logId: Long = 0L
	var mediaId: Long = 0L

	override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaFile) return false
        if (userId != other.userId) return false
        if (fileName != other.fileName) return false
        if (status != other.status) return false
        if (logId != other.logId) return false
		return mediaId == other.mediaId
	}

	/**
	 * Folds the same five fields that equals compares, using the multiplier 31, so equal objects
	 * always get equal hashes.
	 */
	override fun hashCode(): Int {
		var result = userId.hashCode()
		result = 31 * result + fileName.hashCode()
		result = 31 * result + status.hashCode()
		result = 31 * result + logId.hashCode()
		result = 31 * result + mediaId.hashCode()
		return result
	}

	override fun toString(): String {
		return "MediaFile(userID=$userId, fileName=$fileName, status=$status, logID=$logId, mediaID=$mediaId)"
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(userId)
		out.writeString(fileName)
		out.writeString(status.name)
		out.writeLong(logId)
		out.writeLong(mediaId)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<MediaFile> = MediaFileCreator()
	}
}
