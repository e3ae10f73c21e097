/*
 * Shows a pop-over list that puts the single values first and the value ranges after them, and
 * reports a tap either as a single value's index or as a range string, then closes. newInstance
 * stores both lists and the listener in static fields that every instance shares. It also copies
 * both lists into the fragment arguments, and onCreateDialog reloads the lists from those
 * arguments only when the static single-value list is null. onItemClick uses the number of single
 * values as the split point to map a list position back to one of the two source lists.
 */
package de.draderel.iofly.android.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.applications.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class SingleValuesPopOverDialog extends DialogFragment implements AdapterView.OnItemClickListener {

    /**
     * Static, so the latest newInstance call sets it for every instance; onItemClick uses its size
     * as the boundary between single values and ranges.
     */
    private static List<String> mSingleValues;
    private static List<String> mValueRanges;
    private static SingleValueClickListener mListener;

    public static SingleValuesPopOverDialog newInstance(Context context, List<String> singleValues, List<String> valueRanges,
                                                   SingleValueClickListener listener) {
        mSingleValues = singleValues;
        mValueRanges = valueRanges;
        mListener = listener;
        SingleValuesPopOverDialog dialog = new SingleValuesPopOverDialog();
        Bundle args = new Bundle();
        // A Bundle holds string lists only as ArrayList, hence the copies; onCreateDialog reads
        // them back when the static lists are null.
        args.putStringArrayList("singleValues", new ArrayList<>(singleValues));
        args.putStringArrayList("valueRanges", new ArrayList<>(valueRanges));
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mSingleValues == null && getArguments() != null) {
            mSingleValues = getArguments().getStringArrayList("singleValues");
            mValueRanges = getArguments().getStringArrayList("valueRanges");
        }
        MainApplication.getTranslator();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = View.inflate(getActivity(), R.layout.dialog_single_values_pop_over, null);
        if(dialogView != null)
        {
            List<String> validationOptions = new ArrayList<>();
            // Single values must come before ranges, because onItemClick treats positions below
            // mSingleValues.size() as single values and the rest as ranges.
            validationOptions.addAll(mSingleValues);
            validationOptions.addAll(mValueRanges);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, validationOptions);

            ListView singleValueListView = dialogView.findViewById(R.id.singleValueListView);
            singleValueListView.setAdapter(adapter);
            singleValueListView.setOnItemClickListener(this);
        }

        builder
                .setTitle(R.string.dialog_single_values_pop_over_title)
                .setView(dialogView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                });

        return builder.create();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        if(mListener == null)
        {
            return;
        }

        // Example: with 3 single values and 2 ranges, position 2 reports single-value index 2,
        // while position 4 gives rangeIndex 4 - 3 = 1, the second range string.
        if(i < mSingleValues.size())
        {
            mListener.onSingleValueClicked(i);
        }
        else
        {
            int rangeIndex = i - mSingleValues.size();
            mListener.onValueRangeClicked(mValueRanges.get(rangeIndex));
        }
        // Closes only after the listener has run; with no listener the method returned early and
        // the dialog stays open.
        dismiss();
    }

    public interface SingleValueClickListener
    {
        void onSingleValueClicked(int i);
        void onValueRangeClicked(String range);
    }
}
