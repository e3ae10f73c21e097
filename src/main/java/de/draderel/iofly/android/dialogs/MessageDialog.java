/*
 * Shows a message string resource under a title string resource, with an OK button whose listener
 * is either the caller's or one that does nothing. Both factories store the ids in static fields
 * and also put them in the fragment arguments through create. onCreateDialog prefers the
 * arguments, so a recreated fragment still shows its own ids. The listener exists only in the
 * static field, so it is always the one from the latest newInstance call.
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

/**
 * Display a Message. Customized
 * message and - title
 *
 */
public class MessageDialog extends DialogFragment {

    private static DialogInterface.OnClickListener mListener;
    /**
     * Fallbacks that are used only when the arguments lack a key; otherwise onCreateDialog
     * overwrites them from the arguments.
     */
    private static int mMessageId, mTitleId;

    public static MessageDialog newInstance(final Context context, final int titelId, final int message,
                                            final DialogInterface.OnClickListener listener) {
        mListener = listener;
        mMessageId = message;
        mTitleId = titelId;
        return create(titelId, message);
    }

    /**
     * Without a caller listener, OK only closes the dialog through the default button behaviour.
     */
    public static MessageDialog newInstance(final int titelId, final int message) {
        mMessageId = message;
        mTitleId = titelId;
        mListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing

            }
        };
        return create(titelId, message);
    }

    private static MessageDialog create(int titleId, int messageId) {
        MessageDialog dialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putInt("titleId", titleId);
        args.putInt("messageId", messageId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // getInt with a default: if the messageId key is missing, the id stored by the last
            // newInstance is kept.
            mMessageId = args.getInt("messageId", mMessageId);
            mTitleId = args.getInt("titleId", mTitleId);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = View.inflate(getActivity(), R.layout.dialog_pdo_info, null);

        // The int overload treats the value as a string resource id, so message must name a real
        // string resource.
        if (view != null) {
            TextView message = view.findViewById(R.id.dialogTextView);
            message.setText(mMessageId);
        }

        builder.setTitle(mTitleId).setView(view)
                .setPositiveButton(R.string.ok, mListener);

        return builder.create();
    }

}
