/*
 * Holds one media file record: owner user, file name, changeable status, log id and media id.
 */
package app.minevel.dispatch

import model.Identifiable

data class MediaFileTable(
        val userID: String,
        val fileName: String,
        var status: String,
        val logID: Long,
        val mediaID: Long
) : Identifiable {

}
