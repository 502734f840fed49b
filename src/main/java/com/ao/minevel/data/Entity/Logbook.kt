/*
 * Holds one dive log record and passes it between Android components as a Parcelable, writing and
 * reading its 30 constructor fields in one fixed order. Display values come from the stored date
 * strings and file names. These are the start time, end time and local cover path, each computed
 * on first read and cached in a private field. Graph rendering starts in createLogbookGraphBitmap,
 * which observes the log's stored files through DataRepository and hands them to one of two
 * companion drawing helpers. saveLogbookGraphImage builds on that to keep the graph as a JPEG file
 * and as a Base64 string. Equality and hashing depend on logId only.
 */
package com.ao.minevel.data.Entity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailGraphView
import com.google.android.gms.internal.measurement.f1_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import app.glide.MediaPaths
import model.Identifiable
import repository.DataRepository
import livedata.LiveDataUtil

/**
 * Defaults make every field optional, so Logbook() yields a scuba log with empty strings and
 * zeros, and generatedDevice defaults to "Android". The cache fields are declared in the body, so
 * copy(), componentN and the parcel leave them out.
 */
data class Logbook(
    var userId: String = "",
    var logId: String = "",
    var logbookType: LogbookType = LogbookType.SCUBA,

    var coverImgFileName: String = "",
    var colorGraphImgFileName: String = "",
    var colorGraphImgBase64Data: String = "",

    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var altitude: Double = 0.0,

    var startDate: String = "",
    var endDate: String = "",
    var endDateMillisecond: Long = 0,

    var divingTime: Int = 0,
    var maxDepth: Float = 0.0F,
    var bottomTemp: Float = 0.0F,
    var avgTemp: Float = 0.0F,
    var nitroxLevel: Int = 0,
    var imgCount: Int = 0,

    var logLike: Boolean = false,
    var fullLocation: String = "",
    var majorLocation: String = "",
    var nationCode: String = "",

    var maxDepthBreathHoldTime: Int = 0,
    var maxBreathHoldTime: Int = 0,
    var maxBreathHoldDepth: Float = 0.0F,

    var onlyMedia: Boolean = false,

    var deleted : Boolean = false,
    var generatedDevice : String = "Android",
    var createDate: String = "",
    var updateDate: String = ""
) : Parcelable, Identifiable {

    /**
     * Zero means not yet computed, so a start that parses to exactly epoch millisecond zero is
     * parsed again on every read.
     */
    private var tempStartMillisecond : Long = 0
    val logStartMillisecond : Long
        get() {
            if (tempStartMillisecond == 0L) {
                // An unparseable startDate, including the empty default, falls back to the current
                // clock time, and that fallback is kept as the cached value for later reads.
                tempStartMillisecond = try {
                    sdfDate.parse(startDate).time
                } catch(e : ParseException) {
                    System.currentTimeMillis()
                }
            }

            return tempStartMillisecond
        }

    /**
     * Null, not the empty string, marks the uncomputed state, because an empty string is the
     * cached result for a start date that fails to parse.
     */
    private var tempStartTime : String? = null
    val logStartTime : String
        get() {
            if (tempStartTime == null) {
                tempStartTime = try {
                    // Reformats the stored start to hours and minutes only, so a start at 14:05:30
                    // yields "14:05" and the seconds and date are dropped.
                    sdfTime.format(sdfDate.parse(startDate))
                } catch (e: ParseException) {
                    ""
                }
            }

            // The !! cannot fail, since the branch above always assigns a non-null string.
            return tempStartTime!!
        }

    private var tempEndTime : String? = null
    /**
     * Same scheme as logStartTime but applied to endDate; endDateMillisecond is not consulted
     * here.
     */
    val logEndTime : String
        get() {
            if (tempEndTime == null) {
                tempEndTime = try {
                    sdfTime.format(sdfDate.parse(endDate))
                } catch (e: ParseException) {
                    ""
                }
            }

            return tempEndTime!!
        }

    /** Prefer the cover image over the colored graph. */
    private var tempLocalPath : String? = null
    /**
     * Both candidate files are checked with File.exists only on the first read. An empty result
     * means neither file existed then or both names were empty.
     */
    val coverLocalPath : String
        get() {
            if (tempLocalPath == null) {
                tempLocalPath = ""
                if (colorGraphImgFileName != "" && File(MediaPaths.filePath(colorGraphImgFileName)).exists()) {
                    tempLocalPath = MediaPaths.filePath(colorGraphImgFileName)
                }
                // Because this check runs second, an existing cover file overwrites the graph path
                // chosen above.
                if (coverImgFileName != "" && File(MediaPaths.mediaFilePath(coverImgFileName, true)).exists()) {
                    tempLocalPath = MediaPaths.mediaFilePath(coverImgFileName, true)
                }
            }

            return tempLocalPath!!
        }

    /* Equals and hashcode */
    override fun equals(other: Any?): Boolean {
        // Only logId is compared, so two instances with the same id but different stats, dates or
        // flags are equal, and sets or maps keyed by Logbook treat them as one entry.
        return when (other) {
            is Logbook -> other.logId == logId
            else -> false
        }
    }

    /**
     * The hash comes from logId alone, the same field that equality uses.
     */
    override fun hashCode(): Int {
        return logId.hashCode()
    }

    /**
     * Delivers the bitmap asynchronously through callback. With a lifecycleOwner the observer
     * stays registered and redraws with drawGraph on each change it receives; without one it draws
     * once with drawGraphWithRatio.
     */
    fun createLogbookGraphBitmap(context: Context, lifecycleOwner: LifecycleOwner?, callback: (Bitmap) -> Unit) {

        // Both observers pass the list straight to a helper, and a null list is ignored there, so
        // callback is not invoked for it.
        @SuppressLint("StaticFieldLeak")
        val logbookFragmentObserver = object : Observer<MutableList<LogbookFile>?> {
            override fun onChanged(it: MutableList<LogbookFile>?) {
                drawGraph(context, this@Logbook, callback, it)
            }
        }

        @SuppressLint("StaticFieldLeak")
        val loadDetailObserver = object : Observer<MutableList<LogbookFile>?> {
            override fun onChanged(it: MutableList<LogbookFile>?) {
                drawGraphWithRatio(context, this@Logbook, callback, it)
            }
        }

        // The getLogbook result is asserted with !!, so a null LiveData for this logId throws
        // NullPointerException before any observer is registered.
        val logbookFile = DataRepository.getDiveDataInstance()
        // With no owner the observer takes the first emission of this log's files only, so the
        // callback runs once.
        if (lifecycleOwner != null) LiveDataUtil.observe(logbookFile.getLogbook(logId)!!, lifecycleOwner, logbookFragmentObserver)
        else LiveDataUtil.observeOnce(logbookFile.getLogbook(logId)!!, loadDetailObserver)
    }

    /**
     * True only when coverLocalPath found an existing graph or cover file; calling this triggers
     * and caches that lookup.
     */
    fun isCoverLocalLoadable(): Boolean = coverLocalPath != ""

    /**
     * Renders the graph and stores it on this object as both a file name and Base64 JPEG data. It
     * then persists the stats, writes the JPEG to disk and reports the file name.
     */
    fun saveLogbookGraphImage(callback: (String) -> Unit) {
        // A null owner selects the ratio-scaled drawing path, drawn once from the files stored now.
        createLogbookGraphBitmap(MinevelApplication.context(), null) {
            // The name is derived from logId, so logId "abc" gives "GRAPH_abc.jpeg" and saving the
            // same log again reuses that name.
            colorGraphImgFileName = String.format("GRAPH_%s.jpeg", logId)
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Quality 100 is the highest JPEG setting. The same bytes feed the Base64 string, and
            // NO_WRAP keeps that string free of newline characters.
            it.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            colorGraphImgBase64Data =
                Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)

            // The stats are saved after both graph fields are set, so the stored record carries
            // the new name and Base64 data.
            DataRepository.getInstance().saveLogbookStats(this@Logbook)
            MediaPaths.saveBitmap(it, MediaPaths.filePath(colorGraphImgFileName))

            callback(colorGraphImgFileName)
        }
    }

    /**
     * This field order is the parcel layout: Creator.createFromParcel must read the same types in
     * the same order, as the matching index comments show. The enum is written by its name, and
     * each Boolean as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId) //0
        parcel.writeString(logId) //1
        parcel.writeString(logbookType.name) //2
        parcel.writeString(coverImgFileName) //3
        parcel.writeString(colorGraphImgFileName) //4
        parcel.writeString(colorGraphImgBase64Data) //5
        parcel.writeDouble(latitude) //6
        parcel.writeDouble(longitude) //7
        parcel.writeDouble(altitude) //8
        parcel.writeString(startDate) //9
        parcel.writeString(endDate) //10
        parcel.writeLong(endDateMillisecond) //11
        parcel.writeInt(divingTime) //12
        parcel.writeFloat(maxDepth) //13
        parcel.writeFloat(bottomTemp) //14
        parcel.writeFloat(avgTemp) //15
        parcel.writeInt(nitroxLevel) //16
        parcel.writeInt(imgCount) //17
        parcel.writeInt(if (logLike) 1 else 0) //18
        parcel.writeString(fullLocation) //19
        parcel.writeString(majorLocation) //20
        parcel.writeString(nationCode) //21
        parcel.writeInt(maxDepthBreathHoldTime) //22
        parcel.writeInt(maxBreathHoldTime) //23
        parcel.writeFloat(maxBreathHoldDepth) //24
        parcel.writeInt(if (onlyMedia) 1 else 0) //25
        parcel.writeInt(if (deleted) 1 else 0) //26
        parcel.writeString(generatedDevice) //27
        parcel.writeString(createDate) //28
        parcel.writeString(updateDate) //29
    }

    /**
     * Zero, since no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lists the 30 constructor fields in declaration order, including the full Base64 graph data;
     * the cache fields are not shown.
     */
    override fun toString() = "Logbook(userId=$userId, logId=$logId, logbookType=$logbookType, coverImgFileName=$coverImgFileName, colorGraphImgFileName=$colorGraphImgFileName, colorGraphImgBase64Data=$colorGraphImgBase64Data, latitude=$latitude, longitude=$longitude, altitude=$altitude, startDate=$startDate, endDate=$endDate, endDateMillisecond=$endDateMillisecond, divingTime=$divingTime, maxDepth=$maxDepth, bottomTemp=$bottomTemp, avgTemp=$avgTemp, nitroxLevel=$nitroxLevel, imgCount=$imgCount, logLike=$logLike, fullLocation=$fullLocation, majorLocation=$majorLocation, nationCode=$nationCode, maxDepthBreathHoldTime=$maxDepthBreathHoldTime, maxBreathHoldTime=$maxBreathHoldTime, maxBreathHoldDepth=$maxBreathHoldDepth, onlyMedia=$onlyMedia, deleted=$deleted, generatedDevice=$generatedDevice, createDate=$createDate, updateDate=$updateDate)"

    companion object {
        /**
         * Both formats are shared by every instance, and Locale.ENGLISH keeps formatting and
         * parsing the same across device locales.
         */
        @SuppressLint("SimpleDateFormat")
        val sdfTime = SimpleDateFormat("HH:mm", Locale.ENGLISH)

        /**
         * Every stored date string is expected to fit this pattern. Input that does not fit throws
         * ParseException, which each getter above turns into its fallback.
         */
        @SuppressLint("SimpleDateFormat")
        val sdfDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

        @JvmField
        val CREATOR: Parcelable.Creator<Logbook> = Creator()

        /**
         * Draws without setting ratio, so the view keeps its own value; this is the helper the
         * lifecycle-bound observer uses.
         */
        private fun drawGraph(
            context: Context,
            logbook: Logbook,
            callback: (Bitmap) -> Unit,
            it: MutableList<LogbookFile>?
        ) {
            if (it != null) {
                val graphView = LogDetailGraphView(context)

                // getDimension returns pixels as a Float for the current density, and toInt
                // truncates the fraction.
                val width = context.resources.getDimension(R.dimen.log_graph_width).toInt()
                val height = context.resources.getDimension(R.dimen.log_graph_height).toInt()

                // reversed colors for non-scuba logs
                graphView.setColorReversedMode(logbook.logbookType != LogbookType.SCUBA)

                // log Type
                if (logbook.logbookType == LogbookType.SCUBA) {
                    // Scuba logs get padding on all four sides. Other types only get top padding,
                    // so their remaining sides keep the view's own values.
                    graphView.graphTopPadding =
                        context.resources.getDimension(R.dimen.log_graph_padding_vertical)
                    graphView.graphBottomPadding =
                        context.resources.getDimension(R.dimen.log_graph_padding_vertical)
                    graphView.graphLeftPadding =
                        context.resources.getDimension(R.dimen.log_graph_padding_horizontal)
                    graphView.graphRightPadding =
                        context.resources.getDimension(R.dimen.log_graph_padding_horizontal)
                } else {
                    graphView.graphTopPadding =
                        context.resources.getDimension(R.dimen.log_graph_padding_vertical)
                }

                MinevelApplication.context()

                // The file list, target size and configured view are passed to f1_2.o, and the
                // bitmap it returns goes straight to callback.
                val bitmap = f1_2.o(it, width, height, graphView)
                callback(bitmap)
            }
        }

        /**
         * Differs from drawGraph only in setting ratio before drawing. It serves the one-shot path
         * that saveLogbookGraphImage relies on.
         */
        private fun drawGraphWithRatio(
            context: Context,
            logbook: Logbook,
            callback: (Bitmap) -> Unit,
            it: MutableList<LogbookFile>?
        ) {
            if (it != null) {
                val graphView = LogDetailGraphView(context)

                val width = context.resources.getDimension(R.dimen.log_graph_width).toInt()
                val height = context.resources.getDimension(R.dimen.log_graph_height).toInt()
                val originWidth = context.resources.getDimension(R.dimen.log_graph_origin_standard)

                // reversed colors for non-scuba logs
                graphView.setColorReversedMode(logbook.logbookType != LogbookType.SCUBA)
                // An Int width divided by the Float originWidth gives a Float, so 300 px over 360
                // px gives a ratio of about 0.833.
                graphView.ratio = width / originWidth

                // log Type
                if (logbook.logbookType == LogbookType.SCUBA) {
                    graphView.graphTopPadding =
                        context.resources.getDimension(R.dimen.log_graph_padding_vertical)
                    graphView.graphBottomPadding =
                        context.resources.getDimension(R.dimen.log_graph_padding_vertical)
                    graphView.graphLeftPadding =
                        context.resources.getDimension(R.dimen.log_graph_padding_horizontal)
                    graphView.graphRightPadding =
                        context.resources.getDimension(R.dimen.log_graph_padding_horizontal)
                } else {
                    graphView.graphTopPadding =
                        context.resources.getDimension(R.dimen.log_graph_padding_vertical)
                }

                MinevelApplication.context()

                val bitmap = f1_2.o(it, width, height, graphView)
                callback(bitmap)
            }
        }
    }

    class Creator : Parcelable.Creator<Logbook> {
        override fun createFromParcel(parcel: Parcel): Logbook {
            // Reads in exactly the order writeToParcel writes. Each !! assumes a non-null string
            // was written. LogbookType.valueOf throws IllegalArgumentException for a name with no
            // matching constant. The three Boolean ints become true for any non-zero value.
            return Logbook(
                parcel.readString()!!, //0
                parcel.readString()!!, //1
                LogbookType.valueOf(/* name = */ parcel.readString()!!), //2
                parcel.readString()!!, //3
                parcel.readString()!!, //4
                parcel.readString()!!, //5
                parcel.readDouble(), //6
                parcel.readDouble(), //7
                parcel.readDouble(), //8
                parcel.readString()!!, //9
                parcel.readString()!!, //10
                parcel.readLong(), //11
                parcel.readInt(), //12
                parcel.readFloat(), //13
                parcel.readFloat(), //14
                parcel.readFloat(), //15
                parcel.readInt(), //16
                parcel.readInt(), //17
                parcel.readInt() != 0, //18
                parcel.readString()!!, //19
                parcel.readString()!!, //20
                parcel.readString()!!, //21

                parcel.readInt(), //22
                parcel.readInt(), //23
                parcel.readFloat(), //24
                parcel.readInt() != 0, //25
                parcel.readInt() != 0, //26
                parcel.readString()!!, //27
                parcel.readString()!!, //28
                parcel.readString()!!, //29
            )
        }

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<Logbook?> {
            return arrayOfNulls(size)
        }
    }
}
