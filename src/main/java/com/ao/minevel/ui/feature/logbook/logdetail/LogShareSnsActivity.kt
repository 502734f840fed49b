/*
 * Shows a preview of one image file, found from the path and name extras, and shares it either
 * through the system chooser or through the Instagram or Facebook app. onCreate creates click
 * listeners, each given the activity and a numeric argument. shareTo builds an ACTION_SEND intent
 * with a FileProvider URI. For the two apps, it lists their matching activities in a ListDialog
 * whose presenter receives the resolved activities, package manager, activity, URI and dialog.
 * isAppInstalled checks whether either package is present.
 */
package com.ao.minevel.ui.feature.logbook.logdetail

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.FileProvider
import app.dive.sync.LocalRequestInterceptor
import app.logbook2.ShareDestination
import app.logbook2.ShareDialogClickListener
import app.logbook2.SnsShareClickListener
import app.logbook2.ViewActionRunnable
import app.ui.common.ButtonAction
import app.ui.common.ListDialog
import app.ui.common.ListItem
import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelActivity
import com.bumptech.glide.Glide
import java.io.File
import java.util.Collections

class LogShareSnsActivity: MinevelActivity() {

    var instagramLayout:LinearLayout?=null
    var facebookLayout:LinearLayout?=null
    var defaultLayout:LinearLayout?=null
    var previewView:ImageView?=null
    var instagramIcon:ImageView?=null
    var facebookIcon:ImageView?=null
    var imagePath:String?=null
    var imageName:String?=null
    var bitmap:Bitmap?=null

    private val instagramPackage = "com.instagram.android"
    private val facebookPackage = "com.facebook.katana"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.log_share_sns)
        instagramLayout = findViewById(R.id.instagram_layout)
        facebookLayout = findViewById(R.id.facebook_layout)
        defaultLayout = findViewById(R.id.default_layout)
        previewView = findViewById(R.id.preview_media)
        instagramIcon = findViewById(R.id.instagram_img)
        facebookIcon = findViewById(R.id.facebook_img)
        instagramLayout?.setOnClickListener(SnsShareClickListener(this, instagramLayout!!, 0))
        facebookLayout?.setOnClickListener(SnsShareClickListener(this, facebookLayout!!, 1))
        defaultLayout?.setOnClickListener(ShareDialogClickListener(this, 0))
        instagramIcon?.setOnClickListener(ShareDialogClickListener(this, 1))
        facebookIcon?.setOnClickListener(ShareDialogClickListener(this, 2))
        imagePath = intent.getStringExtra("path")
        imageName = intent.getStringExtra("name")
        if (imagePath==null || imageName==null) {
            Toast.makeText(this, "ERROR-NULL-CONNECTION",
                Toast.LENGTH_LONG).show()
            finish()
        }
        // The bitmap is decoded from the path and name joined with a slash, then handed to Glide
        // for the preview.
        bitmap = BitmapFactory.decodeFile("$imagePath/$imageName")
        Glide.with(this).load(bitmap).into(previewView!!)
    }

    fun shareTo(destination:ShareDestination) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/*"

        val pathFile = File(imagePath, imageName)
        // The authority is the package name plus .fileprovider. A provider with that authority
        // that covers this file's directory must be declared, or getUriForFile throws
        // IllegalArgumentException.
        val fileUri = FileProvider.getUriForFile(this, this.packageName + ".fileprovider", pathFile)

        // The default destination attaches the URI with a read grant, goes through the system
        // chooser and returns before any package filtering.
        if (destination == ShareDestination.DEFAULT) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
            startActivity(Intent.createChooser(shareIntent, "Share to"))
            return
        }

        // Limiting the intent to one package makes queryIntentActivities return only that app's
        // matching activities, sorted below by display label; an app that is not installed yields
        // an empty list and so an empty dialog.
        shareIntent.setPackage(if (destination == ShareDestination.INSTAGRAM) instagramPackage else facebookPackage)
        val packageManager: PackageManager = applicationContext.packageManager
        val resolvedInfos: List<ResolveInfo> = packageManager.queryIntentActivities(shareIntent, 0)
        Collections.sort(resolvedInfos, ResolveInfo.DisplayNameComparator(packageManager))
        val list: ArrayList<ListItem> = ArrayList()
        for (info in resolvedInfos) {
            val title = info.loadLabel(packageManager).toString()
            // Every item in one dialog gets the same action, chosen by destination, so the items
            // differ only by label.
            val action = when(destination) {
                ShareDestination.INSTAGRAM -> ButtonAction.INSTAGRAM
                ShareDestination.FACEBOOK -> ButtonAction.FACEBOOK
                else -> ButtonAction.DEFAULT
            }
            val item = ListItem()
            item.label = title
            item.action = action
            list.add(item)
        }

        val dialog = ListDialog(this@LogShareSnsActivity, list)
        val width = resources.getDimensionPixelOffset(R.dimen.selector_padding_side_default)
        val top = resources.getDimensionPixelOffset(R.dimen.selector_padding_top_bottom_default)
        dialog.binding.root.setPadding(width, top, width, top)
        // On this path the URI is not put on the intent; it and the resolved activity list are
        // handed to the dialog's presenter instead.
        val presenter = LocalRequestInterceptor()
        presenter.context = resolvedInfos
        presenter.display = packageManager
        presenter.surface = this
        presenter.app = fileUri
        presenter.eglContext = dialog
        dialog.presenter = presenter

        dialog.show()
        // The result is set as soon as the dialog is shown, not after the user picks an entry.
        setResult(940714)
    }

    fun isAppInstalled(destination:ShareDestination) : Boolean {
        val pm: PackageManager = packageManager
        // Any destination other than INSTAGRAM checks the Facebook package.
        val pkgName = if (destination == ShareDestination.INSTAGRAM)
            instagramPackage else facebookPackage
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that is turned into false.
        return try {
            pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    companion object {
        // Blocks repeated clicks on the view for a short while.
        @JvmStatic
        fun disableClickTemporarily(view:View) {
            // Handler() binds to the calling thread's looper. The view stays unclickable at least
            // until the runnable posted for 800 ms later runs.
            view.isClickable = false
            Handler().postDelayed(ViewActionRunnable(2, view), 800)
        }
    }
}
