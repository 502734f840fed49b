/*
 * Holds a free-trial housing grant's use count, minute allowance and expiry and receipt times,
 * checked against AppUtils.getLocalTimeMillis().
 */
package com.ao.minevel.server.aws.dto

import app.units.AppUtils
import model.Identifiable
import java.util.concurrent.TimeUnit

data class FreeTryHousingDTO(
    var validCount: Int = -1,                       // 기회 횟수
    var validMinute: Int = -1,                      // 사용가능한 시간
    var expiredMs: Long?,                           // 만료 시점
    var receiveMs: Long?                            // 받은 시간
): Identifiable {

    /**
     * A null expiry reads as -1, so the trial is active only with a future expiry and at least one
     * use left.
     */
    val isFreeTryHousing: Boolean
        get() = (expiredMs?.minus(AppUtils.getLocalTimeMillis()) ?: -1) > 0L && validCount > 0

    fun timeLeft(): String {
        val diffTime = expiredMs?.minus(AppUtils.getLocalTimeMillis()) ?: return "00:00:00"
        // For example, 3,725,000 ms left formats as 01:02:05, and hours are not wrapped at 24.
        return String.format("%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(diffTime),
            TimeUnit.MILLISECONDS.toMinutes(diffTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diffTime)),
            TimeUnit.MILLISECONDS.toSeconds(diffTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diffTime))
        )
    }
}
