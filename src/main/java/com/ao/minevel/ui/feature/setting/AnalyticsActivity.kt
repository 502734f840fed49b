/*
 * Fetches user data from the renewal database into a ProfileDataManager, exports it as two CSV
 * files and shares one of them. onCreate must run first, because it binds the views and creates
 * the manager that the fetch and save handlers dereference with !!. onStartGetData and
 * onTestStartGetData clear the manager and register a SearchResultListener on a database path, and
 * that listener fills the manager's summaries. onFileSave then writes those summaries to
 * logData.csv and data.csv under MediaPaths.baseDir. onShareLogData can only send logData.csv once
 * onFileSave has recorded its path in resultFile.
 */
package com.ao.minevel.ui.feature.setting

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.ao.minevel.R
import app.glide.MediaPaths
import profile.ProfileDataManager
import paths.PathBuilder as QueryHelper
import app.sync3.RenewalDatabase
import paths.PathTemplates
import userdata.sync.SearchResultListener
import userdata.sync.UserSyncManager
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.Writer
import java.util.Arrays

open class AnalyticsActivity : AppCompatActivity() {
    var statusText: TextView? = null
    var countText: TextView? = null
    var inputField: EditText? = null
    var store: ProfileDataManager? = null
    /**
     * Path of the last logData.csv written, recorded by onFileSave through manager.activity. While
     * it is null, onShareLogData only shows a toast.
     */
    var resultFile : String? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analytics)


        statusText = findViewById(R.id.status_text)
        countText = findViewById(R.id.count_text)
        inputField = findViewById(R.id.input_field)
        store = ProfileDataManager(this,this)
    }

    /**
     * Empties the manager and listens on UserSyncManager.userPathSegments with a listener built
     * with 0. Results arrive later through the listener, not from this method.
     */
    open fun onStartGetData(V:View){
        store!!.clear()
        val manager = store!!
        RenewalDatabase.getInstance().listen(UserSyncManager.userPathSegments, SearchResultListener(manager, 0), true)
    }

    open fun onTripMapping(V: View){

    }

    /**
     * Narrower run that listens only on the signed-in user's search path. It sets requestCount to
     * 1 and shows "1" in the status text before listening, and builds the listener with 1 instead
     * of 0.
     */
    open fun onTestStartGetData(V: View){
        store!!.clear()
        val manager = store!!
        manager.requestCount = 1
        manager.activity.statusText!!.setText("1")
        // The shared QueryHelper is created on first use only, so later calls reuse it.
        if (QueryHelper.instance == null) {
            QueryHelper.instance = QueryHelper(23)
        }
        val listener = SearchResultListener(manager, 1)
        RenewalDatabase.getInstance()
        val uid = RenewalDatabase.getCurrentUser().A0()
        // The template is cloned so the shared PathTemplates.searchPath array keeps its placeholder
        // for later calls.
        val path = PathTemplates.searchPath.clone()
        // the template's last segment is the user's uid
        path[path.size - 1] = uid
        RenewalDatabase.getInstance().listen(path, listener, true)
    }

    /**
     * Each CSV file is written in its own try block. An IOException on logData.csv is printed and
     * data.csv is still attempted. Each writer is closed in finally, and FileWriter replaces any
     * earlier file of the same name.
     */
    open fun onFileSave(V: View){
        val manager = store!!
        var filePath_temp = MediaPaths.baseDir + "/logData.csv"
        val resultFile = File(filePath_temp)

        try {
            val ofr: Writer = FileWriter(resultFile)
            try {
            val s = "\n    "
            val columns = Arrays.asList("User", "StartDate", "EndDate")
            val sb = StringBuilder()
            for (i in 0 until columns.size)
            {
                sb.append(columns[i])
                sb.append(if (i != columns.size - 1) "," else "")
            }

            // trimIndent drops the blank first and last lines and the four-space indent. For
            // example, "\n    User,StartDate,EndDate\n    \n    " becomes
            // "User,StartDate,EndDate\n", which is the content plus one newline. Every row below
            // ends the same way for a single-line value.
            val oFileFormat2 = "$s$sb\n    \n    ".trimIndent()
            ofr.write(oFileFormat2)

            // A summary can give several rows through toLogbookLines, and the map key itself is
            // not written.
            for ((key,value) in manager.summaries!!)
            {
                val summary = value.toLogbookLines()
                for (str in summary)
                {
                    val ofFileFormat3 = "$s$str\n    \n    ".trimIndent()
                    ofr.write(ofFileFormat3)
                }
            }

            } finally {
                ofr.close()
            }

            // Recorded only after the writer closed without an exception, so a failed write leaves
            // the earlier value in place.
            manager.activity.resultFile = filePath_temp
        } catch (e: IOException)
        {
            e.printStackTrace()
        }

        filePath_temp = MediaPaths.baseDir + "/data.csv"
        val resultFile2 = File(filePath_temp)

        try {
            val ofr: Writer = FileWriter(resultFile2)
            try {
            val s = "\n    "

            // Fixed 21-column header. Each row below is a summary's string form, so the columns
            // line up only when that string lists its fields in this order.
            val headerString = "기기타입,uid,이름,이메일,성별,자격증,발급단체,기종,미니유져,최초미니연결일,최근미니연결일,로그공유횟수,언어,하우징종류,나이트록스,컴퓨터모드,단위,다이빙횟수,총 다이빙시간(분),가장 오래한 다이빙시간(분),최고깊이(미터)"
            val oFileFormat2 = "$s$headerString\n    \n    ".trimIndent()

           ofr.write(oFileFormat2)

            val result= manager.summaries!!

            for ((key,value) in result)
            {
                val ofrFileFormat3 = "$s$value\n    \n    ".trimIndent()
                ofr.write(ofrFileFormat3)
            }

            } finally {
                ofr.close()
            }

            manager.onDataSaved(filePath_temp)


        } catch (e : IOException)
        {
            e.printStackTrace()
        }

    }

    open fun onShareLogData(V:View){
        if(resultFile == null)
        {
            Toast.makeText(this, "Try After StartGetData",Toast.LENGTH_SHORT).show()
            return
        }
        else
        {
            val log = File(resultFile!!)
            val context = applicationContext
            val intent = Intent(Intent.ACTION_SEND)

            intent.type = "text/*"

            if (Build.VERSION. SDK_INT >23)
            {
                val constant = context.packageName +".fileprovider"
                val uri = FileProvider.getUriForFile( this, constant, log )
                intent. putExtra(Intent.EXTRA_STREAM, uri)
            }
            else  // Android 6.0 and below
            {
                intent. putExtra(Intent.EXTRA_STREAM, Uri.parse( "file://" + log.absolutePath))
            }
            startActivity( Intent.createChooser(intent,"share file with"))
        }


    }
}
