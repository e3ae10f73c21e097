package de.draderel.iofly.android.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import de.draderel.iofly.android.R;

/**
 * Displays an error message in a standard view for the whole app.
 *
 */
public class ErrorPopUpDialog extends DialogFragment {
    /**
     * Static state is shared by all instances. Each newInstance call overwrites the title, message
     * and listener that any instance displays when its dialog is created.
     */
    private static DialogInterface.OnClickListener mListener;
    private static int mTitleId;
    private static String message;

    /**
     * Creates a new Instance of the ErrorPopUp.
     *
     * @param titleId - id of the Dialogs title from strings.xml
     * @param message - message to be displayed
     * @return the DialogFragment to be shown
     */
    public static ErrorPopUpDialog newInstance(final int titleId, final String message) {
        // The default listener does nothing, so the OK button only closes the dialog.
        return newInstance(titleId, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });
    }

    /**
     * Creates a new Instance of the ErrorPopUp with a custom click listener.
     *
     * @param titleId  - id of the Dialogs title from strings.xml
     * @param message  - message to be displayed
     * @param listener - click listener
     * @return the DialogFragment to be shown
     */
    public static ErrorPopUpDialog newInstance(final int titleId, final String message,
                                               final DialogInterface.OnClickListener listener) {
        // The listener is stored as given and attached to the OK button.
        mListener = listener;
        ErrorPopUpDialog.message = message;
        mTitleId = titleId;
        ErrorPopUpDialog dialog = new ErrorPopUpDialog();
        Bundle args = new Bundle();
        args.putInt("titleId", titleId);
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mTitleId = args.getInt("titleId", mTitleId);
            ErrorPopUpDialog.message = args.getString("message", ErrorPopUpDialog.message);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Reuses the dialog_pdo_info layout; its dialogTextView shows the plain message string.
        View view = View.inflate(getActivity(), R.layout.dialog_pdo_info, null);

        if (view != null) {
            TextView message = view.findViewById(R.id.dialogTextView);
            message.setText(ErrorPopUpDialog.message);
        }

        builder.setTitle(mTitleId)
                .setView(view)
                .setPositiveButton(R.string.ok, mListener);

        return builder.create();
    }
}
