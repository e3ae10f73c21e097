/*
 * Asks a yes/no question whose title and message come from string resource ids, and runs an
 * optional listener for each answer. Both newInstance overloads write the ids and listeners into
 * static fields shared by every instance, and they put the ids into the arguments. onCreateDialog
 * prefers the ids from the arguments. It wraps the no listener so the dialog is dismissed after
 * any no answer.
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

public class YesNoDialog extends DialogFragment {

    private static int mMessageId;
    private static int mTitleId;
    private static DialogInterface.OnClickListener mYesListener;
    private static DialogInterface.OnClickListener mNoListener;

    public static YesNoDialog newInstance(Context context, int titleId, int messageId, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        mYesListener = yesListener;
        mNoListener = noListener;
        mMessageId = messageId;
        mTitleId = titleId;
        return create(titleId, messageId);
    }

    public static YesNoDialog newInstance(int titleId, int messageId) {
        // Clearing both listeners stops a dialog created without listeners from running the ones
        // left by an earlier newInstance call.
        mYesListener = null;
        mNoListener = null;
        mMessageId = messageId;
        mTitleId = titleId;
        return create(titleId, messageId);
    }

    private static YesNoDialog create(int titleId, int messageId) {
        YesNoDialog dialog = new YesNoDialog();
        Bundle args = new Bundle();
        args.putInt("titleId", titleId);
        args.putInt("messageId", messageId);
        dialog.setArguments(args);
        return dialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The static value is only a fallback for when the key is missing from the arguments.
            mMessageId = args.getInt("messageId", mMessageId);
            mTitleId = args.getInt("titleId", mTitleId);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = View.inflate(getActivity(), R.layout.dialog_pdo_info, null);
        if (dialogView != null) {
            ((TextView) dialogView.findViewById(R.id.dialogTextView)).setText(mMessageId);
        }

        // A no answer always dismisses: the caller's listener, if any, runs first and dismiss
        // follows.
        DialogInterface.OnClickListener noWrapper;
        if (mNoListener != null) {
            // keep the caller's listener so the wrapper does not call itself
            DialogInterface.OnClickListener noListener = mNoListener;
            noWrapper = (dialog, i) -> {
                noListener.onClick(dialog, i);
                dismiss();
            };
        } else {
            noWrapper = (dialog, i) -> dismiss();
        }

        builder.setTitle(mTitleId)
                .setView(dialogView)
                .setNegativeButton(R.string.no, noWrapper)
                .setPositiveButton(R.string.yes, mYesListener);
        return builder.create();
    }
}
