/*
 * Offers one list item per entry in WfCfgMode.MODES. The chosen mode is passed, as a sensor value,
 * to a listener that newInstance stores statically.
 */
package de.draderel.iofly.android.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgMode;
import de.draderel.iofly.android.models.communication.ISensorValue;

import java.math.BigInteger;

public class NetworkModeDialog extends DialogFragment {

    private static OnChooseNetworkClicked mListener;

    public static NetworkModeDialog newInstance(final Context context, OnChooseNetworkClicked listener) {
        mListener = listener;
        return new NetworkModeDialog();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        // Each mode id goes through its decimal string into a BigInteger so that getSensorValue
        // can map it to a label; the list order follows MODES.
        String[] modeStrings = new String[WfCfgMode.MODES.size()];
        for (int i = 0; i < WfCfgMode.MODES.size(); i++) {
            modeStrings[i] = WfCfgMode.getSensorValue(
                    new BigInteger(String.valueOf(WfCfgMode.MODES.get(i).id))).getDisplayString();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // which is the tapped index into MODES, so the same id-to-sensor-value conversion used for
        // the labels rebuilds the value given to the listener.
        builder.setTitle(R.string.dialog_choose_network_mode_title).setItems(modeStrings, (dialog, which) -> {
            dismiss();
            // With no listener the tap only closes the list.
            if (mListener != null) {
                mListener.onNetworkModeClicked(WfCfgMode
                        .getSensorValue(new BigInteger(String.valueOf(WfCfgMode.MODES.get(which).id))));
            }
        });

        return builder.create();
    }

    public interface OnChooseNetworkClicked {
        void onNetworkModeClicked(ISensorValue sensorValue);
    }
}
