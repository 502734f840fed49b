/*
 * Opens the logbook media viewer on one stored photo and checks that a double tap on its
 * PinchImageView zooms it to 3.
 */
package com.ao.minevel

import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcelable
import android.os.SystemClock
import android.view.MotionEvent
import app.glide.MediaPaths
import com.ao.minevel.customAnimationBtn.PinchImageView
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.LogbookType
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.feature.logbook.logdetail.LogBookDetailMediaActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The photo viewer's own gesture listener (app.anim.GestureListener) zooms on a double tap. */
@RunWith(RobolectricTestRunner::class)
class RestAppTest {
    @Test
    fun i16_doubleTapZoomsTheViewedPhoto() {
        val app = setUpPhone()
        // The viewer loads m1.jpg from the MediaPaths location, so an 8 by 8 JPEG is written there
        // first.
        File(MediaPaths.getFilePath("m1.jpg", false)).apply { parentFile!!.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val intent = Intent(app, LogBookDetailMediaActivity::class.java).putExtra("position", 0)
            .putExtra("logbook", Logbook(logId = "d1", logbookType = LogbookType.SCUBA) as Parcelable)
            .putExtra("mDataset", arrayListOf(Media(mediaId = "m1.jpg", fileName = "m1.jpg", logId = "d1")))
        val screen = Robolectric.buildActivity(LogBookDetailMediaActivity::class.java, intent).setup().get()
        // Frames run so the pager builds its first page before pageViews is read.
        frames(5)
        val photo = screen.pagerFragment!!.pagerAdapter!!.pageViews[0] as PinchImageView
        val t = SystemClock.uptimeMillis()
        // Actions 0 and 1 are ACTION_DOWN and ACTION_UP at one point; the second down comes 150 ms
        // after the first, inside the double-tap window.
        for ((at, action) in listOf(0L to 0, 50L to 1, 150L to 0, 200L to 1))
            photo.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, 4f, 4f, 0))
        // The zoom animates, so each poll runs one frame until the zoom passes 2.99.
        assertEquals(3f, waitFor { frames(1); photo.currentZoom.takeIf { it > 2.99f } }, 0.01f)
    }
}
