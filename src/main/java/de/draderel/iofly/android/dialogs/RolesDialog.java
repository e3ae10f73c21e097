/*
 * Lists the role names from the userRoleNames array resource and reports the tapped index to a
 * listener. newInstance keeps that listener in a static field, so the latest one receives every
 * tap.
 */
package de.draderel.iofly.android.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import de.draderel.iofly.android.R;

public class RolesDialog extends DialogFragment {

    private static OnChooseRoleClicked mListener;

    public static RolesDialog newInstance(final Context context, OnChooseRoleClicked listener) {
        mListener = listener;
        return new RolesDialog();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());

        // Indices follow the order of the userRoleNames array, so callers map the position back
        // against that same array.
        builder.setTitle(R.string.dialog_choose_role_title)
                .setItems(R.array.userRoleNames, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes first; with a null listener the tap is only a dismiss.
                        dismiss();
                        if (mListener != null) {
                            mListener.onRoleClicked(which);
                        }
                    }
                });

        return builder.create();
    }

    public interface OnChooseRoleClicked {
        void onRoleClicked(int position);
    }
}
