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
        return new YesNoDialog();
    }

    public static YesNoDialog newInstance(int titleId, int messageId) {
        mMessageId = messageId;
        mTitleId = titleId;
        return new YesNoDialog();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = View.inflate(getActivity(), R.layout.dialog_pdo_info, null);
        if (dialogView != null) {
            ((TextView) dialogView.findViewById(R.id.dialogTextView)).setText(mMessageId);
        }

        if (mNoListener != null) {
            // keep the caller's listener so the wrapper does not call itself
            DialogInterface.OnClickListener noListener = mNoListener;
            mNoListener = (dialog, i) -> {
                noListener.onClick(dialog, i);
                dismiss();
            };
        } else {
            mNoListener = (dialog, i) -> dismiss();
        }

        builder.setTitle(mTitleId)
                .setView(dialogView)
                .setNegativeButton(R.string.no, mNoListener)
                .setPositiveButton(R.string.yes, mYesListener);
        return builder.create();
    }
}
