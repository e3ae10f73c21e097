package de.draderel.iofly.android.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.repositories.RepositoryConfiguration;
import de.draderel.iofly.android.repositories.RepositoryManager;
import de.draderel.iofly.android.repositories.general.auth.RepositoryCredentials;
import de.draderel.iofly.android.theme.Theme;
import de.draderel.iofly.android.theme.ThemeUtils;
import de.draderel.iofly.android.theme.Themeable;

public class RepositoryDetailsFragment extends Fragment implements Themeable, AdapterView.OnItemSelectedListener {
    public static final String EXTRA_DATA = "data";

    private RepositoryConfiguration mConfiguration;
    private Button mCancelButton;
    private Button mApplyButton;
    private EditText mUrlView;
    private Spinner mProtocolView;
    private boolean mIsThemeable = false;

    /**
     * A null configuration leaves EXTRA_DATA out, so the fragment starts empty and saving creates
     * a new configuration. The "themeable" key matches the one RepositoriesListFragment reads.
     */
    public static RepositoryDetailsFragment newInstance(RepositoryConfiguration configuration, boolean isThemeable) {
        RepositoryDetailsFragment detailsFragment = new RepositoryDetailsFragment();
        Bundle args = new Bundle();
        if (configuration != null) {
            args.putSerializable(EXTRA_DATA, configuration);
        }
        args.putBoolean("themeable", isThemeable);
        detailsFragment.setArguments(args);
        return detailsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both arguments are optional; a missing EXTRA_DATA keeps mConfiguration null, which means
        // "new repository".
        if (getArguments() != null && getArguments().containsKey(EXTRA_DATA)) {
            mConfiguration = (RepositoryConfiguration) getArguments().getSerializable(EXTRA_DATA);
        }

        if (getArguments() != null && getArguments().containsKey("themeable")) {
            mIsThemeable = getArguments().getBoolean("themeable");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_repository_details, container, false);
        mCancelButton = view.findViewById(R.id.repositoryDetailsCancelButton);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        mApplyButton = view.findViewById(R.id.repositoryDetailsApplyButton);
        mApplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveConfiguration();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mUrlView = view.findViewById(R.id.repositoryDetailsName);
        mProtocolView = view.findViewById(R.id.repositoryDetailsProtocol);

        // The adapter lists REPOSITORY_TYPE.values() in enum order; onItemSelected relies on that
        // order when it maps a position back to a type.
        ArrayAdapter protocolAdapter = new ArrayAdapter<RepositoryManager.REPOSITORY_TYPE>(
                getContext(), R.layout.spinner_item, RepositoryManager.REPOSITORY_TYPE.values());
        protocolAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        mProtocolView.setAdapter(protocolAdapter);
        mProtocolView.setOnItemSelectedListener(this);

        if (mConfiguration != null) {
            // Load existing data into view
            mUrlView.setText(mConfiguration.getUrl());
            // A protocol missing from the adapter gives position -1.
            mProtocolView.setSelection(protocolAdapter.getPosition(mConfiguration.getProtocol()));

            RepositoryCredentials credentials = mConfiguration.getCredentials();
            if (credentials != null) {
                // Credentials may supply no view, in which case the auth container stays empty.
                View authView = credentials.getView(getContext(), null, -1);
                if (authView != null) {
                    FrameLayout authViewContainer = view.findViewById(R.id.repositoryDetailsAuthContainer);
                    authViewContainer.addView(authView);
                }
            }
        }

        // Theming runs last because it needs the buttons from onCreateView and the URL field found
        // above.
        if(mIsThemeable) {
            applyCurrentTheme();
        }
    }

    private void saveConfiguration() {
        // The type is read first so a new configuration is created for the protocol currently
        // selected.
        RepositoryManager.REPOSITORY_TYPE type = (RepositoryManager.REPOSITORY_TYPE) mProtocolView.getSelectedItem();
        if (mConfiguration == null) {
            mConfiguration = RepositoryManager.getInstance(getContext()).createConfiguration(type);
        }

        // Save url and type for repository
        mConfiguration.setUrl(mUrlView.getText().toString().trim());
        mConfiguration.setProtocol(type);

        // Save repository and go back
        RepositoryManager.getInstance(getContext()).saveRepositoryConfiguration(mConfiguration);
        getActivity().onBackPressed();
    }

    @Override
    public void applyCurrentTheme() {
        // With no current theme the default colors stay as they are.
        Theme currentTheme = ThemeUtils.currentTheme;

        if (currentTheme != null) {
            mApplyButton.setBackgroundColor(currentTheme.primaryColor);
            mApplyButton.setTextColor(currentTheme.primaryColorForeground);

            mCancelButton.setBackgroundColor(currentTheme.primaryColor);
            mCancelButton.setTextColor(currentTheme.primaryColorForeground);

            mUrlView.setLinkTextColor(currentTheme.primaryColor);
            // mutate() gives this field its own drawable state, so the tint does not spread to
            // other views sharing the background.
            mUrlView.getBackground().mutate().setColorFilter(currentTheme.primaryColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Set default url for selected repository, if there is any; an existing repository keeps its url
        if (mConfiguration == null && RepositoryManager.REPOSITORY_TYPE.values()[i] == RepositoryManager.REPOSITORY_TYPE.IODDFINDER) {
            // The enum's toString() provides the host part of the default URL.
            String url = "https://" + RepositoryManager.REPOSITORY_TYPE.IODDFINDER.toString();
            mUrlView.setText(url);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Set default url to empty string
        mUrlView.setText("");
    }
}
