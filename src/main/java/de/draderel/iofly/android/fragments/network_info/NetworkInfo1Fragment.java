/*
 * Shows the first page of a network information flow inside NetworkInfoActivity. Its back button
 * closes the whole activity, and its next button asks the activity to show the second step. The
 * host reference is captured in onAttach, before onViewCreated wires the buttons.
 */
package de.draderel.iofly.android.fragments.network_info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.activities.NetworkInfoActivity;

public class NetworkInfo1Fragment extends Fragment {

    /**
     * Stays null unless the fragment is attached to a NetworkInfoActivity, and both click handlers
     * dereference it.
     */
    NetworkInfoActivity mParent = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_network_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.networkInfo1BackButton).setOnClickListener((v) -> {
            mParent.finish();
        });
        view.findViewById(R.id.networkInfo1NextButton).setOnClickListener((v) -> {
            mParent.openStep2();
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NetworkInfoActivity) {
            mParent = (NetworkInfoActivity) context;
        }
    }
}
