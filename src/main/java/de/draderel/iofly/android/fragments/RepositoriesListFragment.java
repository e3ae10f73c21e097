/*
 * Shows the repositories known to RepositoryManager in a RecyclerView and lets the user pick the
 * current one or open one for editing. onAttach keeps the host when it is a RepositoriesActivity.
 * onCreateView then builds the adapter over a list fetched from the manager, with this fragment as
 * the click listener for every row. Row clicks come back through onActivityateRepository or
 * onOpenRepository: the first marks the clicked row active and stores the choice in the manager,
 * the second hands the configuration to the host. The add button also goes to the host, passing
 * null instead of a configuration.
 */
package de.draderel.iofly.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.activities.RepositoriesActivity;
import de.draderel.iofly.android.adapters.SettingsRepositoryRecyclerViewAdapter;
import de.draderel.iofly.android.repositories.RepositoryConfiguration;
import de.draderel.iofly.android.repositories.RepositoryManager;
import de.draderel.iofly.android.theme.Themeable;
import de.draderel.iofly.android.views.SelectableRepositoryView;

import java.util.ArrayList;
import java.util.List;

public class RepositoriesListFragment extends Fragment implements  SelectableRepositoryView.RepositoryClickListener, Themeable {

    /**
     * Set only in onAttach when the host is a RepositoriesActivity; while it stays null, adding
     * and opening repositories do nothing.
     */
    private RepositoriesActivity mParent;

    /**
     * The adapter holds this same list object, so refreshRepositoryList refills it in place rather
     * than replacing it.
     */
    private List<RepositoryConfiguration> mRepositoryList;
    private ProgressBar mProgressView;
    private RecyclerView mRepositoryListView;
    private LinearLayout mRepositoryListViewContainer;
    private SettingsRepositoryRecyclerViewAdapter mRepositoryAdapter;

    /**
     * Taken from the "themeable" argument in onCreate and passed to the adapter; it stays false
     * when the argument is absent.
     */
    private boolean mIsThemeable = false;

    public RepositoriesListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null && getArguments().containsKey("themeable")) {
            mIsThemeable = getArguments().getBoolean("themeable");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_repositories_list, container, false);
        mRepositoryList = getRepositories();
        // The fragment is the click listener for every row the adapter creates.
        mRepositoryAdapter = new SettingsRepositoryRecyclerViewAdapter(mRepositoryList, this);
        mRepositoryAdapter.setThemeable(mIsThemeable);
        mRepositoryListView = view.findViewById(R.id.repositoriesList);
        if(mRepositoryListView != null) {
            mRepositoryListView.setAdapter(mRepositoryAdapter);
        }

        // Unlike the list view, the add button is not null-checked, so the layout must contain it.
        ImageButton addButton = (ImageButton)view.findViewById(R.id.repositoriesListAddButton);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNewRepository();
            }
        });

        mProgressView = view.findViewById(R.id.ioddListProgress);
        return view;
    }

    @Override
    public void applyCurrentTheme() {

    }

    /**
     * Needs onCreateView to have run first, because the list and the adapter are null before that.
     */
    private void refreshRepositoryList() {
        mRepositoryList.clear();
        mRepositoryList.addAll(getRepositories());

        mRepositoryAdapter.notifyDataSetChanged();
    }

    private ArrayList<RepositoryConfiguration> getRepositories() {
        return RepositoryManager.getInstance(getContext()).getRepositories();
    }

    /**
     * Passes null where onOpenRepository passes an existing configuration.
     */
    private void addNewRepository() {
        if(mParent != null) {
            mParent.openRepositoryDetails(null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(context instanceof RepositoriesActivity) {
            mParent = (RepositoriesActivity)context;
        }
    }

    @Override
    public void onActivateRepository(SelectableRepositoryView repositoryView, RepositoryConfiguration repositoryConfiguration) {
        // Only rows attached to the RecyclerView are visited, and each one is cast to
        // SelectableRepositoryView. Afterwards the clicked row is the only visible row marked
        // active.
        for(int i = 0; i < mRepositoryListView.getChildCount(); i++) {
            if(mRepositoryListView.getChildAt(i) == repositoryView) {
                ((SelectableRepositoryView) mRepositoryListView.getChildAt(i)).setActive(true);
            }
            else {
                ((SelectableRepositoryView) mRepositoryListView.getChildAt(i)).setActive(false);
            }
        }

        // The chosen configuration becomes the manager's current one after the rows are updated.
        RepositoryManager.getInstance(getContext()).setCurrentRepositoryConfiguration(repositoryConfiguration);
    }

    @Override
    public void onOpenRepository(SelectableRepositoryView repositoryView, RepositoryConfiguration repositoryConfiguration) {
        if(mParent != null) {
            mParent.openRepositoryDetails(repositoryConfiguration);
        }
    }
}
