/*
 * Handles clicks for many screens through a single View.OnClickListener: the integer kind picks a
 * branch in onClick, and that branch casts target and payload to the types it needs. The branches
 * cover dialog buttons, picking a share target, choosing a housing, deleting a logbook after
 * confirmation, toggling stickers, Snackbar actions and social login. Branches can chain into each
 * other: kinds 8 and 10 build a MultiInputDialog whose confirm button is a new ClickHandler of
 * kind 7 or 11, and that handler then deletes the log. Any kind not matched explicitly, such as
 * 15, falls through to the Google sign-in branch.
 */
package R

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.Toast
import com.ao.minevel.data.Entity.Housing
import com.ao.minevel.server.aws.dto.FreeTryHousingDTO
import com.ao.minevel.server.aws.dto.PopupDTO
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.firstSetting.MiniSelectFragment
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity
import com.ao.minevel.ui.feature.logbook.logdetail.LogMediaDetailActivity
import com.ao.minevel.ui.feature.logbook.logdetail.LogShareSnsActivity
import com.facebook.AccessToken
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import app.databinding.LogDetailBindingBase
import app.databinding.LogMediaDetailBinding
import app.ui.common.ListDialog
import app.ui.common.ListItemHolder
import app.ui.common.MultiInputDialog
import app.data.config.BindingViewHolder
import app.data.config.DialogButtonListener
import app.data.config.DiveComMainFragment
import app.data.config.HousingItem
import app.login.handlers.SocialLoginHelper as LoginHandler
import app.logbook.DatePickerFragment
import repository.ConfigRepository
import repository.DataRepository
import app.logbook2.DiveItem
import app.logbook2.DiveListAdapter
import app.logbook2.LogDetailShareFragment
import app.logbook2.ViewActionRunnable
import app.units.AppUtils
import app.ui.renewmain.ReNewMainViewModel

/**
 * Holds only the three values fixed at construction, so one instance can stay attached to a button
 * and serve every click; the constructor used decides which argument ends up in payload.
 */
class ClickHandler : View.OnClickListener {
    /**
     * Selects which action [onClick] performs.
     */
    val kind: Int

    /**
     * First object the action works on; its type depends on [kind].
     */
    val target : Any?

    /**
     * Second object the action works on; its type depends on [kind].
     */
    val payload : Any?
    override fun onClick(view: View?) {
        val _payload = payload
        val _target = target

        // The casts in every branch are unchecked, so a handler built with the wrong object types
        // throws ClassCastException on its first click, not when it is constructed.
        when(kind) {
            0 -> {
                val popupData = _target as PopupDTO
                val dialog = _payload as MultiInputDialog

                // Stores a per-notice flag under a key that ends in the notice id, so notice 42
                // gives "..._42"; a null id falls back to -99, so every notice without an id
                // shares one key.
                AppUtils.saveGlobalBoolean(
                    MinevelApplication.instance,
                    "awsServerPopupDontSeeNoticeIdPrefix_${popupData.noticeId ?: -99L}",
                    true
                )

                dialog.dismiss()
            }
            1 -> {
                val dialog = _payload as MultiInputDialog
                val confirmListener = _target as View.OnClickListener

                // The dialog is closed before the confirm listener runs, and that listener
                // receives the same clicked view.
                dialog.dismiss()
                confirmListener.onClick(view)
            }
            2 -> {
                val ldialog = _target as ListDialog
                val holder = _payload as ListItemHolder
                val presenter = ldialog.presenter
                // With no presenter, nothing is launched and the list dialog is left open.
                if (presenter != null) {
                    val label = holder.item
                    val resInfos =
                        presenter.context as List<ResolveInfo>
                    // Finds the resolved activity whose PackageManager label equals the tapped
                    // row's label; the resolve list, the PackageManager, the shared Uri, the
                    // launching activity and the dialog to close all come from presenter fields
                    // through casts.
                    for (i in resInfos.indices) {
                        if (label!!.label == resInfos[i].loadLabel(presenter.display as PackageManager).toString()) {
                            val uri =
                                presenter.app as Uri
                            val activity =
                                presenter.surface as LogShareSnsActivity
                            // Sends the image Uri as EXTRA_STREAM with a wildcard image type, so
                            // the receiving app gets the file rather than text.
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.type = "image/*"

                            // Launch intent
                            val resInfo = resInfos[i]
                            val activityInfo = resInfo.activityInfo
                            val name = ComponentName(
                                activityInfo.applicationInfo.packageName,
                                activityInfo.name
                            )
                            shareIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                            shareIntent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            // An explicit component sends the intent straight to the matched
                            // package and class, with no chooser.
                            shareIntent.component = name
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                            activity.startActivity(shareIntent)
                            // Only the first row whose label matches is launched, even when two
                            // apps report the same label.
                            break
                        }
                    }
                    (presenter.eglContext as ListDialog).dismiss()
                }
            }
            3 -> {
                val dialog = _payload as MultiInputDialog
                val main = _target as ReNewMainActivity

                dialog.dismiss()
                // Closes the prompt first, then opens the system location settings from the
                // activity.
                main.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            4 -> {
                val dialog = _payload as MultiInputDialog
                val main = _target as DiveComMainFragment

                dialog.dismiss()
                // Same as kind 3, but the settings screen is started from a fragment.
                main.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            5 -> {
                val holder = _target as BindingViewHolder
                val item = _payload as HousingItem
                val binding = holder.binding
                val adapter = holder.adapter

                // A tap on the housing that is already current does nothing; only a different
                // label goes on to the checks and to sendOrder.
                if (binding.labelText.text != ((adapter.viewModel.value as ReNewMainViewModel).housingLabel.value)) {
                    if (binding.labelText.text == Housing.UNIVERSAL.name) {
                        val config = ConfigRepository.getInstance().getConfig(false)
                        // Only the universal housing with a universalSerial shorter than 7
                        // characters is gated, so a serial of length 7 or more goes straight to
                        // sendOrder.
                        if (config.universalSerial.length < 7) {
                            val activity = adapter.context

                            val json = AppUtils.getFreeTryHousing(
                                activity
                            )
                            var showDialog = true

                            // A non-empty saved value is parsed as FreeTryHousingDTO; if
                            // isFreeTryHousing is true the dialog is skipped and the order is
                            // sent.
                            if (!json.equals("")) {
                                if (Gson().fromJson(
                                        json,
                                        FreeTryHousingDTO::class.java
                                    ).isFreeTryHousing
                                ) {
                                    showDialog = false
                                } else {
                                    // A stored value that does not grant the free try is
                                    // overwritten, and the dialog is then shown.
                                    AppUtils.saveFreeTryHousing(
                                        activity,
                                        ""
                                    )
                                }
                            }


                            // The dialog is kept in adapter.dialog, and its two buttons are
                            // DialogButtonListener instances with codes 0 and 1; the return skips
                            // sendOrder, so in this case the order is left to those listeners.
                            if (showDialog) {
                                adapter.dialog = MultiInputDialog(activity)
                                adapter.dialog!!.showTitle(activity.resources.getString(2131887258))
                                adapter.dialog!!.showMessage(activity.resources.getString(2131887229))
                                adapter.dialog!!.showSubtitle(activity.resources.getString(2131887249))
                                adapter.dialog!!.setActionListener(
                                    DialogButtonListener(
                                        adapter,
                                        0
                                    )
                                )
                                adapter.dialog!!.setCancelListener(
                                    false,
                                    DialogButtonListener(adapter, 1)
                                )
                                adapter.dialog!!.show()

                                return
                            }
                        }
                    }

                    // Reached when the label differs and either the housing is not universal, the
                    // serial is long enough, or a saved free try allows it.
                    adapter.sendOrder(item)
                }
            }
            6 -> {
                val fragment = _target as DatePickerFragment
                val picker = _payload as NumberPicker
                val listener = fragment.dateListener
                if (listener != null) {
                    // Only the picker's value is passed, as the second argument, with null for the
                    // first and zeros for the last two; the fragment is closed even when no
                    // listener is set.
                    listener.onDateSet(null, picker.value, 0, 0)
                }
                fragment.dismiss()
            }
            7 -> {
                val activity = _target as LogDetailActivity
                val dialog = _payload as MultiInputDialog

                dialog.dismiss()
                activity.getTargetLog()
                // After deleting, result code 907 is set before finish so that the calling screen
                // receives it.
                DataRepository.getInstance().deleteLogbook(activity.getTargetLog())
                activity.setResult(907)
                activity.finish()
            }
            8 -> {
                val binding = _target as LogDetailBindingBase
                val activity = _payload as LogDetailActivity

                // The view is disabled so that repeated taps cannot open stacked dialogs; 500 ms
                // later it is handed to ViewActionRunnable with code 0.
                view!!.isEnabled = false
                Handler().postDelayed(
                    ViewActionRunnable(
                        0,
                        view
                    ), 500
                )


                val dialog = MultiInputDialog(activity)

                dialog.showTitle(activity.resources.getString(2131887073))
                dialog.showMessage(activity.resources.getString(2131887072))
                dialog.showSubtitle(activity.resources.getString(2131887076))

                dialog.showFooter(activity.resources.getString(2131887066))
                // The second constructor puts the dialog in payload and the activity in target,
                // which matches the casts in kind 7, so confirming deletes the log shown by this
                // activity.
                dialog.setActionListener(
                    ClickHandler(
                        dialog,
                        activity,
                        7
                    )
                )
                // Cancel is handled by DialogClickListener with code 6, and false is passed as the
                // first argument.
                dialog.setCancelListener(false,
                    DialogClickListener(
                        dialog,
                        6
                    )
                )

                dialog.show()
            }
            9 -> {
                val fragment = _target as LogDetailShareFragment
                val adapter = _payload as DiveListAdapter
                var foundExpanded = false
                var foundMeasure : View? = null
                // The clicked view's tag must be a DiveItem, and the branch acts only when that
                // item's ready flag is true.
                val item = view!!.tag as DiveItem

                if (item.ready) {
                    if (item.mode == "function") {
                        fragment.loadImage(view, false)
                    } else {
                        // Is selected. We need to find the DiveItem in the live sticker container and remove it
                        if (item.selected) {
                            // For an item that is already selected, only the first container child
                            // whose DiveItem has the same randomId is removed.
                            val childCount = fragment.stickerContainer!!.childCount
                            for (i in 0 until childCount) {
                                val stickerView =
                                    fragment.stickerContainer!!.getChildAt(i)
                                if (stickerView.tag != null && stickerView.tag is DiveItem) {
                                    val measure = stickerView.tag as DiveItem
                                    if (measure.randomId == item.randomId) {
                                        fragment.stickerContainer!!.removeView(
                                            fragment.stickerContainer!!.getChildAt(
                                                i
                                            )
                                        )
                                        break
                                    }
                                }
                            }
                        } else {
                            // Remove the other stickers of the same group
                            val parent = item.state
                            // Items whose state is -714 are added without removing others; any
                            // other state value acts as a group, so at most one sticker per group
                            // stays on screen.
                            if (parent != -714) {
                                val childCount = fragment.stickerContainer!!.childCount
                                // childCount is read before any removal; walking from the last
                                // child down keeps unvisited indexes valid as views are removed.
                                for (i in childCount - 1 downTo 0) {
                                    val stickerView =
                                        fragment.stickerContainer!!.getChildAt(i)
                                    if (stickerView != null && stickerView.tag != null && stickerView.tag is DiveItem) {
                                        val other = stickerView.tag as DiveItem
                                        if (other.state == parent) {
                                            fragment.stickerContainer!!.removeView(
                                                fragment.stickerContainer!!
                                                    .getChildAt(i)
                                            )
                                        }
                                    }
                                }
                                // The list flags are cleared for the whole group, so the adapter
                                // refresh below shows none of them as selected before the new item
                                // is flagged.
                                for (sticker in fragment.stickerList) {
                                    if (sticker.state == parent) {
                                        sticker.selected = false
                                    }
                                }
                            }

                            // The new sticker is added after its group was cleared, so the
                            // container holds it alone for that state.
                            fragment.addStickerView(
                                item
                            )
                        }
                    }

                    // Runs after the add or remove above, so len and the children reflect the
                    // updated container.
                    var i = 0
                    val len =
                        fragment.stickerContainer!!.childCount
                    while (i < len) {
                        val stickerView =
                            fragment.stickerContainer!!.getChildAt(i)
                        if (stickerView.tag == null || stickerView.tag !is DiveItem) {
                            i++
                            continue
                        }
                        val measure =
                            stickerView.tag as DiveItem
                        if (measure.expanded) {
                            foundExpanded = true
                        }
                        if (measure.label == "graph") {
                            foundMeasure = stickerView
                            // The scan stops at a graph sticker only once an expanded sticker has
                            // been seen; otherwise it goes on and a later graph child replaces
                            // foundMeasure.
                            if (foundExpanded) {
                                break
                            }
                        }
                        i++
                    }

                    // Shift the graph sticker depending on whether an expanded sticker is shown
                    if (foundMeasure != null) {
                        var margins: IntArray
                        // The same array is read after convertDpToPx(margins); the bottom margin
                        // is 25 dp when an expanded sticker is present and -20 dp when none is,
                        // which moves the graph up.
                        if (foundExpanded) {
                            margins = intArrayOf(11, 0, 5, 25)
                            fragment.convertDpToPx(margins)
                        } else {
                            margins = intArrayOf(11, 0, 5, -20)
                            fragment.convertDpToPx(margins)
                        }
                        val params = foundMeasure.layoutParams as RelativeLayout.LayoutParams
                        params.setMargins(margins[0], margins[1], margins[2], margins[3])
                    }

                    // Selection is toggled only after the container has been changed, so the
                    // branches above read the state from before this click.
                    item.selected = !item.selected
                    view.tag = item

                    // Update adapter, and list view
                    fragment.diveDataAdapter.mDive = adapter.mDive
                    fragment.diveDataAdapter.notifyDataSetChanged()
                }
            }
            10 -> {
                val binding =
                    _target as LogMediaDetailBinding
                val activity = _payload as LogMediaDetailActivity

                // Same guard as kind 8, but ViewActionRunnable gets code 1.
                view!!.isEnabled = false
                Handler().postDelayed(
                    ViewActionRunnable(
                        1,
                        view
                    ), 500
                )


                val dialog = MultiInputDialog(activity)

                dialog.showTitle(activity.resources.getString(2131887073))
                dialog.showMessage(activity.resources.getString(2131887072))
                dialog.showSubtitle(activity.resources.getString(2131887076))

                dialog.showFooter(activity.resources.getString(2131887066))
                // Confirm builds a kind 11 handler for this media screen; cancel uses
                // DialogClickListener with code 7.
                dialog.setActionListener(
                    ClickHandler(
                        dialog,
                        activity,
                        11
                    )
                )
                dialog.setCancelListener(false,
                    DialogClickListener(dialog, 7)
                )

                dialog.show()
            }
            11 -> {
                val activity = _target as LogMediaDetailActivity
                val dialog = _payload as MultiInputDialog

                dialog.dismiss()
                activity.targetLog
                // Mirrors kind 7 for the media screen, but sets result code 908.
                DataRepository.getInstance().deleteLogbook(activity.targetLog)
                activity.setResult(908)
                activity.finish()
            }
            12 -> {
                val holder = _target as MiniSelectFragment.MiniHolder
                val fragment = _payload as MiniSelectFragment

                // runs the holder's own item click: an enabled (opaque) item is selected in fragment
                holder.btn_item.callOnClick()
            }
            13 -> {
                val snackbar = _target as Snackbar
                val actionListener = _payload as View.OnClickListener

                // The action runs before the Snackbar is dismissed, and it receives the clicked
                // view.
                actionListener.onClick(view)
                snackbar.dismiss()
            }
            14 -> {
                val handler = _target as LoginHandler
                val loginButton =
                    _payload as LoginButton
                val activity = handler.activity

                // When LoginHandler.isAvailable returns false, only a toast is shown and no login
                // is tried.
                if (!LoginHandler.isAvailable(activity)) {
                    Toast.makeText(
                        activity,
                        activity.getString(2131887152),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // A current token that has not expired is passed straight to the handler;
                    // otherwise clicking the Facebook LoginButton starts a new login.
                    val token = AccessToken.getCurrentAccessToken()
                    if (token != null && !token.isExpired) {
                        handler.handleAccessToken(token)
                    } else {
                        loginButton.performClick()
                    }
                }
            }
            else -> {
                val handler = _target as LoginHandler
                val signInClient = _payload as GoogleSignInClient

                val activity = handler.activity

                if (!LoginHandler.isAvailable(activity)) {
                    Toast.makeText(
                        activity,
                        activity.getString(2131887152),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Request code 714 is what the activity's result handling gets back with the
                    // sign-in result.
                    activity.startActivityForResult(signInClient.signInIntent, 714)
                }
            }
        }
    }

    /**
     * Arguments are in field order: kind, target, payload.
     */
    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * The dialog comes first and the kind last; the dialog is stored as payload, which suits the
     * branches that cast payload to MultiInputDialog.
     */
    constructor(d: MultiInputDialog?,
                target: Any?,
                kind: Int
    ) {
        this.kind = kind
        this.payload = d
        this.target = target
    }
}
