/*
 * Lists repository configurations in a RecyclerView, where each row is a SelectableRepositoryView
 * that shows one configuration and passes its clicks to the given listener. On each bind, the
 * row's name is colored to show whether it is the repository that RepositoryManager reports as
 * current. The current one gets the theme's primary color when setThemeable(true) was called and a
 * theme exists, and green otherwise. Every other row gets the extra-dark gray. setThemeable only
 * affects rows bound after it is called.
 */
package de.draderel.iofly.android.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.repositories.RepositoryConfiguration;
import de.draderel.iofly.android.repositories.RepositoryManager;
import de.draderel.iofly.android.theme.Theme;
import de.draderel.iofly.android.theme.ThemeUtils;
import de.draderel.iofly.android.views.SelectableRepositoryView;

import java.util.List;

public class SettingsRepositoryRecyclerViewAdapter extends RecyclerView.Adapter<SettingsRepositoryRecyclerViewAdapter.ViewHolder> {

    /**
     * Backing list, stored as passed; its size is the item count.
     */
    private final List<RepositoryConfiguration> mValues;
    private final SelectableRepositoryView.RepositoryClickListener mListener;
    /**
     * Off by default, so the current repository shows in green unless this is turned on.
     */
    private boolean mIsThemeable = false;

    public SettingsRepositoryRecyclerViewAdapter(List<RepositoryConfiguration> items, SelectableRepositoryView.RepositoryClickListener listener) {
        mValues = items;
        mListener = listener;
    }

    public void setThemeable(boolean isThemeable) {
        mIsThemeable = isThemeable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the root of list_item_repository to be a SelectableRepositoryView; any
        // other root throws ClassCastException here.
        SelectableRepositoryView view = (SelectableRepositoryView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_repository, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.mView.setRepository(holder.mItem);

        holder.mView.setOnRepositoryClickedListener(mListener);

        Theme theme = ThemeUtils.currentTheme;
        // Looked up again on every bind, so a change of the current repository shows only on rows
        // that are bound afterwards.
        RepositoryConfiguration currentRepo = RepositoryManager
                .getInstance(holder.mNameView.getContext()).getCurrentRepository().getConfiguration();

        // Every path below sets a color, which matters because holders are recycled and would
        // otherwise keep the previous row's color.
        if (holder.mItem.getId() == currentRepo.getId()) {
            if (theme != null && mIsThemeable) {
                holder.mNameView.setTextColor(theme.primaryColor);
            } else {
                holder.mNameView.setTextColor(ContextCompat.getColor(holder.mNameView.getContext(), R.color.green));
            }
        } else {
            holder.mNameView.setTextColor(ContextCompat.getColor(holder.mNameView.getContext(), R.color.gray_extra_dark));
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final SelectableRepositoryView mView;
        final TextView mNameView;
        RepositoryConfiguration mItem;

        ViewHolder(SelectableRepositoryView view) {
            super(view);
            mView = view;
            mNameView = (TextView) view.findViewById(R.id.repositoryListItemName);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mNameView.getText() + "'";
        }
    }

    public interface OnListFragmentInteractionListener {
        void onRepositoryClicked(RepositoryConfiguration repository, int longClicked);
    }
}
