/*
 * Groups a member's image and video sizes (as Double) and counts (as Int) with device and
 * mobileMac.
 */
package com.ao.minevel.server.aws.dto

data class SaveDataSizeParams(
    val memberId: String,
    val totalSize: Double,
    val imageSize: Double,
    val videoSize: Double,
    val imageCount: Int,
    val videoCount: Int,
    val totalMediaCount: Int,
    val device: String,
    val mobileMac: String
)
