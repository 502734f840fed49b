/*
 * Handles the log detail screen's buttons, with the constructor's action code choosing the
 * behaviour: 0 closes or asks first, 1 does nothing, 2 runs the share or upload check and toggles
 * share mode, and any other value opens the location picker. State is read and written through the
 * activity's view model LiveData, whose values are unwrapped with !!, so they must hold a value
 * before a click.
 */
package app.logbook2

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.callback.DialogCallback
import app.controller.DialogController
import dialog.AlertDialogBuilder
import network.HttpTask
import picker.PickerState
import settings.AppSettings
import com.ao.minevel.R
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity
import com.shivtechs.maplocationpicker.LocationPickerActivity
import kotlin.jvm.internal.Ref

class LogDetailClickListener(private val activity: LogDetailActivity, private val action : Int) : View.OnClickListener{
    override fun onClick(view: View?) {
        when(action){
            0 -> {
                // When the view model reports unsaved edits, dialog type 23 is shown with the
                // activity as its callback instead of finishing.
                if(activity.getViewModel().isEdited.value!! && activity.getViewModel().isEdited.value!!){
                    val dialog = AlertDialogBuilder(activity)
                    dialog.dialogType = 23
                    dialog.listener = DialogCallback(activity)
                    dialog.show()
                } else {
                    activity.finish();
                }
            }
            1 -> {
            }
            2 -> {
                val uploadString = activity.getViewModel().isShareMode.value.toString();
                val autoUpload = Ref.BooleanRef()
                activity.getViewModel().mediaItems.value!!.forEach{
                    it.fileName
                    it.isSelected
                }

                if(!activity.isChanged) {
                    // A new BooleanRef starts false, so the toast path runs only if the
                    // controller's constructor sets autoUpload through the ref.
                    val dialogController = DialogController(activity, LogDetailViewModelProvider(activity, 0), autoUpload)
                    if(autoUpload.element){
                        Toast.makeText(activity.baseContext, activity.getString(R.string.media_preparing_cloud_error), Toast.LENGTH_LONG).show()
                    } else {
                        // The base address comes from a system property, falling back to the
                        // default, and the check endpoint name is appended; the controller is
                        // handed to the task to receive the response.
                        val uploadFilesCheckFunction = HttpTask(
                            activity.applicationContext,
                            System.getProperty("minevel.functions.url", "https://functions.example/") + "rw_media_uploaded_check",
                            dialogController);

                        // Parameters are passed as alternating name and value strings.
                        uploadFilesCheckFunction.execute("userID", AppSettings.getUser().userId,
                            "logID", activity.getTargetLog().logId, "debugErrKey", "",
                            "debugDatabase", "false");

                        AppSettings.getUser().userId
                        activity.getTargetLog().logId
                    }
                }
                else{
                    activity.shareLog();
                }
                // The toggle runs after either branch. Leaving share mode also clears the edited
                // flag, so closing right afterwards does not ask to save.
                if(activity.getViewModel().isShareMode.value!!){
                    activity.getViewModel().isEdited.value = false;
                    activity.getViewModel().isShareMode.value = false;
                } else {
                    activity.getViewModel().isShareMode.value = true;
                }
            }
            else -> {
                // The title is stored before the picker starts, and the chosen place comes back
                // under requestLocationCode.
                PickerState.pickerTitle = activity.resources.getString(R.string.logdetail_choose_location)
                val intent = Intent(activity, LocationPickerActivity::class.java);
                intent.putExtra("address", activity.getTargetLog().fullLocation);

                intent.putExtra("lat", activity.getTargetLog().latitude);
                intent.putExtra("long", activity.getTargetLog().longitude);
                activity.startActivityForResult(intent, activity.requestLocationCode);
            }
        }
    }
}
