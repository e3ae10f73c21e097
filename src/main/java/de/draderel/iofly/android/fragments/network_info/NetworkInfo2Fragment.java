/*
 * Shows the second page of the same network information flow, with three buttons that each
 * delegate to the hosting NetworkInfoActivity. Back goes through the activity's back handling,
 * settings opens the activity's settings screen, and next finishes the activity. As in the first
 * step, the host is captured in onAttach before onViewCreated wires the listeners.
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

public class NetworkInfo2Fragment extends Fragment {

    NetworkInfoActivity mParent = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_network_info_2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.networkInfo2BackButton).setOnClickListener((v) -> {
            // Calls onBackPressed rather than finish, so the activity's own back handling decides
            // what happens instead of the activity closing outright.
            mParent.onBackPressed();
        });
        view.findViewById(R.id.networkInfo2SettingsButton).setOnClickListener((v) -> {
            mParent.openSettings();
        });
        view.findViewById(R.id.networkInfo2NextButton).setOnClickListener((v) -> {
            mParent.finish();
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
