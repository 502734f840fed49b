/*
 * Shows the explanation as an alert. OK asks the system for the permission, and cancel just closes
 * the dialog.
 */
package dfu;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

/** Explains why a permission (ARG_PERMISSION) is needed (ARG_TEXT) and asks for it with request code 25. */
public class PermissionRationaleDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws when the fragment has no arguments, so callers must supply them
        // before showing it.
        final Bundle args = requireArguments();
        // ARG_TEXT is read as a string resource id. The request goes through the host activity, so
        // the result arrives in that activity's permission callback.
        return new AlertDialog.Builder(requireContext())
                .setMessage(args.getInt("ARG_TEXT"))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ActivityCompat.requestPermissions(
                        requireActivity(), new String[]{args.getString("ARG_PERMISSION")}, 25))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
