/*
 * A clickable list row that shows a repository's URL, green when that repository is the one
 * currently in use and dark gray otherwise. setRepository stores the configuration, binds the name
 * view and compares its id with the current repository from RepositoryManager to set the active
 * flag. Clicks go to the registered RepositoryClickListener: an active row asks to open its
 * repository, an inactive one asks to activate it.
 */
package de.draderel.iofly.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.repositories.RepositoryConfiguration;
import de.draderel.iofly.android.repositories.RepositoryManager;

public class SelectableRepositoryView extends RelativeLayout implements View.OnClickListener {

    private TextView mNameView;
    /**
     * Receives row clicks; while it is null, clicks are ignored.
     */
    private RepositoryClickListener mListener;
    /**
     * Decides which listener callback a click triggers; only setActive changes it.
     */
    private boolean mActive = false;

    public interface RepositoryClickListener {
        void onActivateRepository(SelectableRepositoryView view, RepositoryConfiguration configuration);
        void onOpenRepository(SelectableRepositoryView view, RepositoryConfiguration configuration);
    }
    private RepositoryConfiguration mConfiguration;


    public SelectableRepositoryView(Context context) {
        super(context);
        init();
    }

    public SelectableRepositoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectableRepositoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_selectable_repository, this);
        setOnClickListener(this);
    }

    /**
     * Must run before setActive, because mNameView is bound here and setActive recolours it.
     */
    public void setRepository(RepositoryConfiguration configuration) {
        mConfiguration = configuration;
        mNameView = findViewById(R.id.repositoryListItemName);
        mNameView.setText(configuration.getUrl());

        RepositoryConfiguration c = RepositoryManager.getInstance(getContext()).getCurrentRepository().getConfiguration();
        // Only the ids are compared, so a different configuration object with the same id as the
        // current repository still marks this row active.
        if (mConfiguration.getId() == c.getId()) {
            setActive(true);
        } else {
            setActive(false);
        }
    }

    /**
     * Changes only the flag and the text colour and fires no callback.
     */
    public void setActive(boolean active) {
        mActive = active;
        if (active) {
            mNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
        } else {
            mNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_extra_dark));
        }
    }

    public void setOnRepositoryClickedListener(RepositoryClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a click does nothing.
        if (mListener != null) {
            if (mActive) {
                mListener.onOpenRepository(this, mConfiguration);
            } else {
                mListener.onActivateRepository(this, mConfiguration);
            }
        }
    }
}
