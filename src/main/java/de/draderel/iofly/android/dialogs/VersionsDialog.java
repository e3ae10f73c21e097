/*
 * Lists the versions of a set of IODD devices as "docVersion / ioddVersion" rows and reports the
 * index of the chosen row to a listener. The device list is held in a static field and also stored
 * in the arguments as a Serializable. onCreateDialog reloads it from the arguments only when the
 * static field is null, while the listener lives only in the static field.
 */
package de.draderel.iofly.android.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.repositories.general.models.IODDDevice;

import java.util.ArrayList;

public class VersionsDialog extends DialogFragment {

    private static OnChooseVersionClicked mListener;
    private static ArrayList<IODDDevice> mDevices;

    public static VersionsDialog newInstance(Context context, OnChooseVersionClicked listener, ArrayList<IODDDevice> devices) {
        mListener = listener;
        mDevices = devices;
        VersionsDialog dialog = new VersionsDialog();
        Bundle args = new Bundle();
        // putSerializable needs a Serializable type, which is why the parameter is an ArrayList
        // rather than a List.
        args.putSerializable("devices", devices);
        dialog.setArguments(args);
        return dialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mDevices == null && getArguments() != null) {
            mDevices = (ArrayList<IODDDevice>) getArguments().getSerializable("devices");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // One row per device in list order, so the index passed to onVersionClicked is also the
        // index into the devices list given to newInstance.
        String[] items = new String[mDevices.size()];
        for (int i = 0; i < mDevices.size(); i++) {
            items[i] = mDevices.get(i).docVersion + " / " + mDevices.get(i).ioddVersion;
        }

        builder.setTitle(R.string.dialog_choose_version_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses before calling the listener; when no listener is set, a tap
                        // only closes the dialog.
                        dismiss();
                        if (mListener != null) {
                            mListener.onVersionClicked(which);
                        }
                    }
                });
        return builder.create();
    }

    public interface OnChooseVersionClicked {
        void onVersionClicked(int which);
    }
}
