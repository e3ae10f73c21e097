/*
 * Shows a fixed connecting message with one button, labelled cancel, that runs the listener given
 * to newInstance. The listener, title and message sit in static fields that each newInstance call
 * resets, and onCreateDialog reads them when it builds the dialog.
 */
package de.draderel.iofly.android.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import de.draderel.iofly.android.R;

public class TryConnectionDialog extends DialogFragment {

    private static DialogInterface.OnClickListener mListener;
    private static int mMessageId = R.string.dialog_device_try_connection;
    private static int mTitleId = R.string.dialog_connect_title;

    public static TryConnectionDialog newInstance(Context context, DialogInterface.OnClickListener listener) {
        mListener = listener;
        // Resetting the ids on every call keeps each new instance on the connection title and
        // message.
        mMessageId = R.string.dialog_device_try_connection;
        mTitleId = R.string.dialog_connect_title;
        return new TryConnectionDialog();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = View.inflate(getActivity(), R.layout.dialog_pdo_info, null);
        if (dialogView != null) {
            ((TextView) dialogView.findViewById(R.id.dialogTextView)).setText(mMessageId);
        }

        builder.setTitle(mTitleId)
                .setView(dialogView)
                .setPositiveButton(R.string.cancel, mListener);
        return builder.create();
    }
}
