/*
 * Shows a fixed title and message from string resources in an alert with a single OK button, and
 * pressing OK finishes the activity that owns the dialog. newInstance stores the click listener
 * and the two resource ids in static fields and returns a bare fragment. onCreateDialog later
 * reads those fields, so what the dialog shows and does is set by the most recent newInstance
 * call.
 */
package de.draderel.iofly.android.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import de.draderel.iofly.android.R;

/**
 * Warns the user that the device has lost connection.
 */
public class ConnectionLostDialog extends DialogFragment {
    /**
     * Static, so it is shared by every instance; it holds nothing until newInstance has run once.
     */
    private static DialogInterface.OnClickListener mListener;
    private static int mMessageId = R.string.dialog_device_lost_message;
    private static int mTitleId = R.string.dialog_device_lost_title;

    public static ConnectionLostDialog newInstance(final Context context, final Activity activity) {
        mListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Pressing OK finishes the activity that currently owns the dialog.
                Activity owner = ((Dialog) dialog).getOwnerActivity();
                // With no owner activity the click does nothing more, and the button only closes
                // the dialog.
                if (owner != null) {
                    owner.finish();
                }
            }
        };
        // Set again on each call, so both ids return to the lost-connection strings every time.
        mMessageId = R.string.dialog_device_lost_message;
        mTitleId = R.string.dialog_device_lost_title;
        return new ConnectionLostDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Reuses the single-text-view layout; the null check skips setting the message if
        // inflation yields no view.
        View view = View.inflate(getActivity(), R.layout.dialog_pdo_info, null);

        if (view != null) {
            TextView message = view.findViewById(R.id.dialogTextView);
            message.setText(mMessageId);
        }

        builder.setTitle(mTitleId)
                .setView(view)
                .setPositiveButton(R.string.ok, mListener);

        return builder.create();
    }
}
