/*
 * Builds a dialog that shows the BLE log text buffered in LogBleString in a scrollable view, with
 * a cancel button that only dismisses it.
 */
package de.draderel.iofly.android.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.utils.LogBleString;

import timber.log.Timber;

public class LogsDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the AlertDialog becomes its container through
        // setView.
        View dialogView = inflater.inflate(R.layout.dialog_logging_meassages, null);
        TextView textViewLog = dialogView.findViewById(R.id.logTextView);
        // The movement method lets the TextView scroll long logs without an enclosing scroll view.
        textViewLog.setMovementMethod(new ScrollingMovementMethod());
        // If reading the buffer fails, the failure is logged and the text view keeps its inflated
        // content, so the dialog still opens.
        try {
            textViewLog.setText(LogBleString.getInstance().getBuffer().toString());
        } catch (Exception e) {
            Timber.e("BLE message Failure reading logcat");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setTitle(getString(R.string.title_logs));

        builder.setView(dialogView);

        return builder.create();
    }
}
